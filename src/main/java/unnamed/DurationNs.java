/*
 * Wraps a long with value-based equals, hashCode and toString.
 */
package unnamed;

public final class DurationNs {

    public final long value;

    public DurationNs(long value) {
        this.value = value;
    }

    /**
     * Compares raw longs without the wrapper and returns -1, 0 or 1. For example, (5, 9) gives -1.
     */
    public static final int compareTo_impl(long first, long second) {
        if (first == second) {
            return 0;
        }
        return first < second ? -1 : 1;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof DurationNs) && this.value == ((DurationNs) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "DurationNs(value=" + this.value + ")";
    }
}
