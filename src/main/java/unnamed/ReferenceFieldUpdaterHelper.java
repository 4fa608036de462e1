/*
 * Carries five reflective field updaters and uses them to override ConnectivityUtils methods. The
 * three compare-and-set methods work on AtomicNode fields: compareAndSetItem on valueField,
 * compareAndSetNext on stateField and compareAndSetState on childField. The two setters write
 * NodeLink fields with lazySet. Each compare-and-set compares by reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceFieldUpdaterHelper extends ConnectivityUtils {
    public final AtomicReferenceFieldUpdater<AtomicNode, Object> valueField;
    public final AtomicReferenceFieldUpdater<NodeLink, NodeLink> nextField;
    public final AtomicReferenceFieldUpdater<AtomicNode, NodeLink> childField;
    public final AtomicReferenceFieldUpdater<AtomicNode, NodeRef> stateField;
    public final AtomicReferenceFieldUpdater<NodeLink, Thread> threadField;

    public ReferenceFieldUpdaterHelper(
            AtomicReferenceFieldUpdater<NodeLink, Thread> threadField,
            AtomicReferenceFieldUpdater<NodeLink, NodeLink> nextField,
            AtomicReferenceFieldUpdater<AtomicNode, NodeLink> childField,
            AtomicReferenceFieldUpdater<AtomicNode, NodeRef> stateField,
            AtomicReferenceFieldUpdater<AtomicNode, Object> valueField) {
        this.threadField = threadField;
        this.nextField = nextField;
        this.childField = childField;
        this.stateField = stateField;
        this.valueField = valueField;
    }

    @Override
    public final boolean compareAndSetItem(AtomicNode n, Object expect, Object update) {
        // Retries only while the field still holds expect. Field A with expect A and update B ends
        // true with B stored. If another thread stored C first, get returns C and the method
        // returns false without writing.
        while (!valueField.compareAndSet(n, expect, update)) {
            if (valueField.get(n) != expect) return false;
        }
        return true;
    }

    @Override
    public final boolean compareAndSetNext(AtomicNode n, NodeRef expect, NodeRef update) {
        while (!stateField.compareAndSet(n, expect, update)) {
            if (stateField.get(n) != expect) return false;
        }
        return true;
    }

    @Override
    public final boolean compareAndSetState(AtomicNode node, NodeLink expect, NodeLink update) {
        while (!childField.compareAndSet(node, expect, update)) {
            if (childField.get(node) != expect) return false;
        }
        return true;
    }

    @Override
    public void setNext(NodeLink n, NodeLink newValue) {
        // lazySet keeps this write after the earlier writes of this thread, but other threads may
        // see it later than a volatile set.
        nextField.lazySet(n, newValue);
    }

    @Override
    public void setThread(NodeLink n, Thread newValue) {
        threadField.lazySet(n, newValue);
    }
}
