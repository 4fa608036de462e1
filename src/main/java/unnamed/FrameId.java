/*
 * Wraps a frame id so it compares and hashes by value. equals and hashCode use only id, and
 * toString formats it through Errors.format with a "Frame-" prefix.
 */
package unnamed;

public final class FrameId {
    public final long id;

    public FrameId(long id) {
        this.id = id;
    }

    public static String formatId(long id) {
        return Errors.format(id, "Frame-");
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof FrameId && this.id == ((FrameId) other).id) {
            result = true;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return formatId(this.id);
    }
}
