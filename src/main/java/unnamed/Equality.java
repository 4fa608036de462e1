/*
 * Calls a.equals(b) only when a is non-null, so a's own equals decides every other case.
 */
package unnamed;

/**
 * Null-safe equality: two nulls are equal, a null never equals a non-null.
 */
public abstract class Equality {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
