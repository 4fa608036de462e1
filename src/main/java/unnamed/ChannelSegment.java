/*
 * One segment of a channel's cell buffer. Each cell takes two adjacent entries of one atomic
 * array: the element at 2i and the cell state at 2i+1. resumeSlot handles a waiter leaving its
 * cell. It moves the state to an interrupted marker by compare-and-set and clears the element. For
 * a sender slot, it also passes the element to the owner's undelivered-element handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;
import kotlin.coroutines.CoroutineContext;

public final class ChannelSegment extends SegmentBase {

    public final EventChannel owner;
    public final AtomicReferenceArray states;

    public ChannelSegment(long id, ChannelSegment prev, EventChannel owner, int cellCount) {
        super(id, prev, cellCount);
        this.owner = owner;
        // Two array entries per cell, one for the element and one for the state.
        this.states = new AtomicReferenceArray(getSegmentSize() << 1);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override
    public final void resumeSlot(int slot, CoroutineContext context) {
        // Slot numbers at or above the segment size stand for the sending side. For example, with
        // size 32, slot 35 is cell 3 as a sender.
        boolean wasFullSlot = slot >= getSegmentSize();
        int cellIndex = wasFullSlot ? slot - getSegmentSize() : slot;
        // Read before the loop, so the handler gets the element present when the call began.
        Object cellValue = states.get(cellIndex << 1);
        while (true) {
            Object state = getState(cellIndex);
            if ((state instanceof SessionEventListener) || (state instanceof StateCancelled)) {
                Object newState = wasFullSlot ? ChannelConstants.INTERRUPTED_SEND : ChannelConstants.INTERRUPTED_RCV;
                // A failed compare-and-set means another thread changed the state, so the loop
                // reads it again.
                if (!casState(cellIndex, state, newState)) continue;
                setSlotValue(cellIndex, null);
                finishSlot(cellIndex, !wasFullSlot);
                if (!wasFullSlot) return;
                UnaryFunction handler = owner.onUndeliveredElement;
                if (handler != null) {
                    UndeliveredElements.callUndeliveredElement(handler, cellValue, context);
                }
                return;
            }
            // Already interrupted: only clear the element, still notifying the handler for a
            // sender.
            if ((state == ChannelConstants.INTERRUPTED_SEND) || (state == ChannelConstants.INTERRUPTED_RCV)) {
                setSlotValue(cellIndex, null);
                if (!wasFullSlot) return;
                UnaryFunction handler = owner.onUndeliveredElement;
                if (handler == null) return;
                UndeliveredElements.callUndeliveredElement(handler, cellValue, context);
                return;
            }
            // Another party is mid-resume, so the loop spins until the state settles.
            if ((state == ChannelConstants.RESUMING_BY_EB) || (state == ChannelConstants.RESUMING_BY_RCV)) continue;
            if ((state == ChannelConstants.POISONED) || (state == ChannelConstants.DONE_RCV)
                    || (state == ChannelConstants.CHANNEL_CLOSED)) return;
            Checks.fail(state, "unexpected state: ");
            return;
        }
    }

    /**
     * Retries only while the stored state still equals expect. Once it differs, returns false.
     */
    public final boolean casState(int slot, Object expect, Object update) {
        int index = (slot << 1) + 1;
        while (true) {
            AtomicReferenceArray arr = states;
            if (arr.compareAndSet(index, expect, update)) return true;
            if (arr.get(index) != expect) return false;
        }
    }

    public final Object getState(int slot) {
        return states.get((slot << 1) + 1);
    }

    /**
     * For a receiver, waits on the channel using the global cell index id × SEGMENT_SIZE + slot
     * (segment 2, slot 5, size 32 gives 69), then marks the cell cleaned.
     */
    public final void finishSlot(int slot, boolean wasReceiver) {
        if (wasReceiver) {
            EventChannel channel = owner;
            long index = id;
            long sizeShift = ChannelConstants.SEGMENT_SIZE;
            channel.waitExpandBufferCompletion((index * sizeShift) + slot);
        }
        onSlotCleaned();
    }

    public final void setSlotValue(int slot, Object value) {
        states.set(slot << 1, value);
    }

    /**
     * Writes the state entry directly, with no compare-and-set.
     */
    public final void setWaiter(int slot, NamedSentinel waiter) {
        states.set((slot << 1) + 1, waiter);
    }
}
