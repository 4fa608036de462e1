package unnamed;

import java.io.Serializable;

/**
 * Value created once by the initializer; mr0.e marks it as not created yet.
 */
public final class LazyValue implements Lazy2, Serializable {
    public static final long valueOffset;
    public volatile ValueInitializer initializer;
    // Named "b" because its offset is looked up by this name below.
    public volatile Object b;

    static {
        try {
            valueOffset = UnsafeHolder.unsafe.objectFieldOffset(LazyValue.class.getDeclaredField("b"));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object getValue() {
        Object value = this.b;
        mr0 uninitialized = mr0.e;
        if (value != uninitialized) {
            return value;
        }
        ValueInitializer initializer = this.initializer;
        if (initializer != null) {
            // Several threads may run the initializer at once; only the first published result is
            // kept and returned to all of them.
            Object created = initializer.create();
            // Publish the created value unless another thread already did.
            do {
                if (UnsafeHolder.unsafe.compareAndSwapObject(this, valueOffset, uninitialized, created)) {
                    // Dropped only after publishing, so a null initializer always means the value
                    // is already set.
                    this.initializer = null;
                    return created;
                }
            } while (UnsafeHolder.unsafe.getObjectVolatile(this, valueOffset) == uninitialized);
        }
        return this.b;
    }

    @Override
    public final String toString() {
        // Does not trigger creation of the value.
        if (b != mr0.e) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
