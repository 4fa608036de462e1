/*
 * Immutable value that pairs an int mode with a boolean direction. Equality, hashing and the text
 * form all use both fields, so two instances holding the same pair are equal and can serve as map
 * keys.
 */
package unnamed;

public final class SortMode {
    public final int mode;
    public final boolean direction;

    public SortMode(int mode, boolean direction) {
        this.mode = mode;
        this.direction = direction;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SortMode)) {
            return false;
        }
        SortMode other = (SortMode) o;
        if (mode != other.mode) {
            return false;
        }
        return direction == other.direction;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(mode) + hash(direction). For example, mode 2 with direction true
        // gives 62 + 1231 = 1293.
        int result = Integer.hashCode(mode) * 31;
        return Boolean.hashCode(direction) + result;
    }

    @Override
    public final String toString() {
        return "SortMode(mode=" + mode + ", direction=" + direction + ")";
    }
}
