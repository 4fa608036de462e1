/*
 * Value wrapper for an int stream number. Equality and hash depend only on value, and toString
 * formats it through StringFormatter with the "Stream-" prefix.
 */
package unnamed;

public final class StreamId {
    public final int value;

    public StreamId(int i) {
        this.value = i;
    }

    public static String format(int i) {
        return StringFormatter.withPrefix(i, "Stream-");
    }

    public final boolean equals(Object obj) {
        // Any non-StreamId, including null, compares unequal.
        if (obj instanceof StreamId) {
            return this.value == ((StreamId) obj).value;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return format(this.value);
    }
}
