/*
 * Value wrapper around a long; its equality, hash and text form depend only on that value.
 */
package unnamed;

public final class TimestampNs {
    public final long value;

    public TimestampNs(final long value) {
        this.value = value;
    }

    /**
     * Works on a raw long without an instance: 5 gives "TimestampNs(value=5)".
     */
    public static String describe(final long n) {
        return "TimestampNs(value=" + n + ")";
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof TimestampNs) {
            if (this.value == ((TimestampNs)o).value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return describe(this.value);
    }
}
