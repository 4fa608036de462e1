/*
 * Helpers for null-tolerant equality and for the error thrown when an unset property is read.
 */
package unnamed;

/**
 * Null-safe equality: two nulls are equal, a null never equals a non-null.
 */
public abstract class Preconditions4 {
    public static boolean areEqual(Object a, Object b) {
        // A non-null a decides the result through its own equals.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Throws for a late-initialized property read before it was set.
     */
    public static void throwUninitialized(String name) {
        // For the name adapter, the message reads: lateinit property adapter has not been
        // initialized.
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }
}
