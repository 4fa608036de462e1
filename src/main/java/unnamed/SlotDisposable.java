/*
 * Removes one buffered entry from an EventChannel2 when disposed. Under the channel's lock it
 * stops if the head has passed the entry's index or if the slot holds something else. Otherwise it
 * empties the slot and has the channel trim its tail.
 */
package unnamed;

public final class SlotDisposable implements Disposable {
    public final EventChannel2 flow;
    public final long index;
    public final Object value;
    public final EventHandler continuation;

    public SlotDisposable(EventChannel2 flow, long index, Object value, EventHandler continuation) {
        this.flow = flow;
        this.index = index;
        this.value = value;
        this.continuation = continuation;
    }

    @Override
    public final void dispose() {
        EventChannel2 channel2 = this.flow;
        synchronized (channel2) {
            // Indexes below the head have already left the buffer.
            if (this.index < channel2.getHead()) {
                return;
            }
            Object[] objArr = channel2.buffer;
            objArr.getClass();
            // Only clear the slot if it still holds this entry.
            if (objArr[((int) this.index) & (objArr.length - 1)] != this) {
                return;
            }
            ChannelFactory.setBufferAt(objArr, this.index, ChannelFactory.EMPTY_SLOT);
            channel2.cleanupTail();
        }
    }
}
