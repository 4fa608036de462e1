/*
 * Keeps WatchdogTimeout objects in a 1-based array heap. Slot i has children 2i and 2i+1 and
 * parent i>>1; for example, slot 5 has parent 2 and children 10 and 11. Every move goes through
 * swap, which rewrites segmentIndex, so remove can find a timeout without a search.
 */
package unnamed;

/**
 * Pending watchdog timeouts in a binary heap ordered by timeoutAt; slot 1 holds the earliest, slot
 * 0 stays empty, and each timeout keeps its slot in segmentIndex.
 */
public final class TimeoutHeap {
    public Object[] segments;
    /**
     * The number of filled slots; the last filled slot is segments[size].
     */
    public int size;

    /**
     * Puts the timeout into the given slot (the new last one) and moves it up to its place.
     */
    public final void insert(int index, WatchdogTimeout timeout) {
        WatchdogTimeout[] heap = (WatchdogTimeout[]) segments;
        heap[index] = timeout;
        // size is not changed here. siftDown and remove look only up to size, so size must already
        // count this slot.
        timeout.segmentIndex = index;
        siftUp(heap, index);
    }

    /**
     * Takes the timeout out of the heap; the last one fills its slot.
     */
    public final void remove(WatchdogTimeout timeout) {
        WatchdogTimeout[] heap = (WatchdogTimeout[]) segments;
        int index = timeout.segmentIndex;
        // Does nothing for a timeout already removed (segmentIndex -1) or whose recorded slot
        // holds another timeout, so a second remove has no effect.
        if (index < 1 || index > size || heap[index] != timeout) {
            return;
        }
        WatchdogTimeout last = heap[size];
        heap[size] = null;
        size--;
        timeout.segmentIndex = -1;
        // The removed timeout was in the last slot, so no gap is left to fill.
        if (last == timeout) {
            return;
        }
        heap[index] = last;
        last.segmentIndex = index;
        // The moved timeout may belong lower or higher than the gap: siftDown handles a later time
        // and siftUp an earlier one. siftUp reads last.segmentIndex because siftDown may already
        // have moved it.
        siftDown(heap, index);
        siftUp(heap, last.segmentIndex);
    }

    private void siftUp(WatchdogTimeout[] heap, int index) {
        while (index > 1) {
            int parent = index >> 1;
            // Stopping on equal times leaves ties where they are, with no extra swaps.
            if (heap[parent].timeoutAt <= heap[index].timeoutAt) {
                return;
            }
            swap(heap, index, parent);
            index = parent;
        }
    }

    private void siftDown(WatchdogTimeout[] heap, int index) {
        while (true) {
            int child = index << 1;
            if (child > size) {
                return;
            }
            // Picks the earlier of the two children, so after a swap the parent is no later than
            // both.
            if (child + 1 <= size && heap[child + 1].timeoutAt < heap[child].timeoutAt) {
                child++;
            }
            if (heap[index].timeoutAt <= heap[child].timeoutAt) {
                return;
            }
            swap(heap, index, child);
            index = child;
        }
    }

    private static void swap(WatchdogTimeout[] heap, int a, int b) {
        WatchdogTimeout t = heap[a];
        heap[a] = heap[b];
        heap[b] = t;
        // Both moved timeouts get their new slot numbers, which keeps segmentIndex in step with
        // the array.
        heap[a].segmentIndex = a;
        heap[b].segmentIndex = b;
    }
}
