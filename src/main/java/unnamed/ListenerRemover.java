/*
 * Releasable bound to a shared ListGroup. release nulls its first slot in the dispatcher's
 * listener list, which keeps other indexes stable, and decrements the group's refCount; the
 * release that reaches 0 disposes every item and marks the group inactive.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerRemover implements Releasable {
    public final ListGroup group;

    @Override
    public final void release(Dispatcher6 dispatcher) {
        ArrayList list = dispatcher.listeners;
        int index = list.indexOf(this);
        if (index>=0) {
            list.set(index, null);
        }
        ListGroup group = this.group;
        if (--group.refCount == 0) {
            ArrayList items = (ArrayList) group.items;
            int size = items.size();
            int i = 0;
            while (i < size) {
                Object next = items.get(i);
                i++;
                ((Disposable)next).dispose();
            }
            group.active = false;
        }
    }

    public ListenerRemover(ListGroup group) {
        this.group = group;
    }
}
