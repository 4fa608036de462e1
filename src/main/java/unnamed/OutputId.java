/*
 * Value wrapper for an integer output index. Equality and hashing go by index, and the label is
 * built by StringFormatter.
 */
package unnamed;

public final class OutputId {
    public final int index;

    public OutputId(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another OutputId with the same index is equal; null or any other type gives false.
        if (other instanceof OutputId) {
            int otherIndex = ((OutputId) other).index;
            if (this.index == otherIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, so equal indexes always hash alike.
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return StringFormatter.format(this.index, "Output-");
    }
}
