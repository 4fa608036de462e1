/*
 * Both steps compute in int, so long chains wrap on overflow.
 */
package unnamed;

/**
 * Steps of a 31-based hash chain for value classes, each adding one field's hash and multiplying.
 */
public abstract class HashHelpers {
    /**
     * (hash + the long's hash) * factor.
     */
    public static int hashLong(int hash, int factor, long value) {
        // Long.hashCode XORs the high and low halves, so 1L << 32 and 1 both add 1.
        return (hash + Long.hashCode(value)) * factor;
    }

    /**
     * (the object's hash + hash) * factor; value must not be null.
     */
    public static int hashObject(Object value, int hash, int factor) {
        return (value.hashCode() + hash) * factor;
    }
}
