/*
 * Wraps a long request number so it compares and hashes by value.
 */
package unnamed;

public final class RequestNumber {
    public final long value;

    public RequestNumber(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        // Null or any other type is unequal; another RequestNumber is equal only with the same
        // value.
        if (o instanceof RequestNumber) {
            long value = ((RequestNumber) o).value;
            if (this.value == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits.
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "RequestNumber(value=" + this.value + ")";
    }
}
