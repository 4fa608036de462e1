/*
 * Holds a value computed on first demand by an Action, with lock-free publication. Threads that
 * race may each run the initializer, but a compare-and-swap on field b lets only the first result
 * be stored, and every caller gets that stored value.
 */
package unnamed;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;

/**
 * Value created once by the initializer; UNINITIALIZED_VALUE marks it as not created yet.
 */
public final class LazyValue implements Lazy2, Serializable {
    /**
     * Memory offset of field b, needed by the Unsafe compare-and-swap and volatile read in
     * getValue.
     */
    public static final long valueOffset;
    /**
     * Set to null once a value is published, releasing the initializer.
     */
    public volatile Action initializer;
    // Named "b" because its offset is looked up by this name below.
    public volatile Object b;

    public LazyValue(Action initializer) {
        this.initializer = initializer;
        this.b = UNINITIALIZED_VALUE.INSTANCE;
    }

    static {
        try {
            valueOffset = UnsafeHolder.UNSAFE.objectFieldOffset(LazyValue.class.getDeclaredField("b"));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any failure from the reflective lookup without wrapping it, so
            // class initialization fails with the original throwable.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object getValue() {
        Object value = this.b;
        Object uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (value != uninitialized) {
            return value;
        }
        Action initializer = this.initializer;
        // A null initializer means it was cleared after publication, or was never given; b is then
        // returned as it stands.
        if (initializer != null) {
            Object created = initializer.invoke();
            // Publish the created value unless another thread already did.
            do {
                if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, valueOffset, uninitialized, created)) {
                    this.initializer = null;
                    return created;
                }
            } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, valueOffset) == uninitialized);
        }
        return this.b;
    }

    @Override
    public final boolean isInitialized() {
        return b != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        if (isInitialized()) {
            // getValue is called only when a value already exists, so toString takes the fast path
            // and does not run the initializer itself.
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    /**
     * The cast to T is erased at run time, letting a checked throwable leave without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
