/*
 * Null-tolerant equality: true for the same reference, two nulls included, or when a non-null
 * first argument's equals accepts the second.
 */
package unnamed;

public abstract class NullSafeEquals {
    public static final int FLAG_NONE = 0;

    public static boolean equalsNullable(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
