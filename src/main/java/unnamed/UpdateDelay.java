/*
 * A value object that names one changed row position as a SortKey. Two instances are equal exactly
 * when their positions match, and the hash follows the position, so duplicates collapse in
 * hash-based sets.
 */
package unnamed;

/**
 * One row of the trade list changed: the trade screen redraws the row at adapter position
 * position.
 */
public final class UpdateDelay implements SortKey {
    public final int position;

    public UpdateDelay(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof UpdateDelay && this.position == ((UpdateDelay) other).position);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.position);
    }

    @Override
    public String toString() {
        return "UpdateDelay(position=" + this.position + ")";
    }
}
