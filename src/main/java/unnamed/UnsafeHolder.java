/*
 * Reads the runtime's Unsafe instance once, by reflection on its private static field, when the
 * class is first initialized. If the read fails, class initialization fails.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The runtime's Unsafe, read once, for the lock-free field updates of the lazy values, jobs and
 * continuations.
 */
public final class UnsafeHolder {
    public static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeHolder() {
    }
}
