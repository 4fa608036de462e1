/*
 * Immutable pair of a sort mode and a direction flag, with value equality over both fields.
 */
package unnamed;

public final class SortOrder implements SortKey {
    public final int mode;
    public final boolean ascending;

    public SortOrder(int mode, boolean ascending) {
        this.mode = mode;
        this.ascending = ascending;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SortOrder)) {
            return false;
        }
        SortOrder that = (SortOrder) other;
        if (this.mode != that.mode) {
            return false;
        }
        return this.ascending == that.ascending;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal orders hash alike; for
        // example, mode 2 ascending gives Boolean.hashCode(true) + 62.
        return Boolean.hashCode(this.ascending) + (31 * Integer.hashCode(this.mode));
    }

    @Override
    public final String toString() {
        // Prints the ascending flag under the label direction, for example Sort(mode=2,
        // direction=true).
        return "Sort(mode=" + this.mode + ", direction=" + this.ascending + ")";
    }
}
