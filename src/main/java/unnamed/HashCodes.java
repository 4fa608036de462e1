/*
 * Example: hash 1, factor 31 and a value hashing to 5 give 186; a null value throws
 * NullPointerException.
 */
package unnamed;

/**
 * A step of a data class's hashCode: the hash so far plus the value's hash, times the factor.
 */
public abstract class HashCodes {
    public static int combine(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }
}
