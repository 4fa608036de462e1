/*
 * Holds a parent CoroutineContext and two parallel arrays, slots and values, both sized to the
 * given capacity, plus a mutable size that starts at zero.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SlotBuffer {
    public final CoroutineContext parent;
    public final Object[] slots;
    public final BaseWorker[] values;

    public int size;

    public SlotBuffer(int bufferCapacity, CoroutineContext channel) {
        this.parent = channel;
        this.slots = new Object[bufferCapacity];
        this.values = new BaseWorker[bufferCapacity];
    }
}
