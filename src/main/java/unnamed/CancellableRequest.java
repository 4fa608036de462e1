/*
 * Pending request holding its owner, key, two cancel callbacks, extra data, a dispatcher and a
 * resume handler; cancel acts on whatever object is currently stored in state.
 */
package unnamed;

public final class CancellableRequest {
    public int index;
    public Object state;
    public final Controller owner;
    public final Object key;
    public final CancelCallback first;
    public final CancelCallback second;
    public final Object extra;
    public final TypedRecordBase dispatcher;
    public final ResumeHandler handler;

    public CancellableRequest(Controller owner, Object key, CancelCallback first, CancelCallback second, Object extra, TypedRecordBase dispatcher, ResumeHandler handler) {
        this.owner = owner;
        this.key = key;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.dispatcher = dispatcher;
        this.handler = handler;
        // index starts at -1 until something assigns a position; cancel passes it as-is to
        // onCancelled.
        this.index = -1;
    }

    public final void cancel() {
        Object currentState = this.state;
        // A SegmentBase state is told about the cancellation with the index and the owner's
        // context; a ChildHandle state is disposed; any other state, null included, makes cancel
        // do nothing.
        if (currentState instanceof SegmentBase) {
            ((SegmentBase) currentState).onCancelled(this.index, this.owner.context);
            return;
        }
        ChildHandle childHandle = currentState instanceof ChildHandle ? (ChildHandle) currentState : null;
        if (childHandle != null) {
            childHandle.dispose();
        }
    }
}
