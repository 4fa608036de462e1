/*
 * An immutable pair of booleans with value equality; copyWith builds changed copies.
 */
package unnamed;

/**
 * Two flags of an activity's state, replaced as a whole (never changed in place).
 */
public final class ActivityFlags {
    public final boolean first;
    public final boolean second;

    public ActivityFlags(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A copy with the given flags, except those named in keep (bit 1 first, bit 2 second), which
     * keep the value of state.
     */
    public static ActivityFlags copyWith(ActivityFlags state, boolean first, boolean second, int keep) {
        // keep picks per flag: with keep 2, first takes the given value and second keeps
        // state.second; keep 0 takes both given values, keep 3 keeps both from state, and other
        // bits are ignored.
        return new ActivityFlags((keep & 1) != 0 ? state.first : first, (keep & 2) != 0 ? state.second : second);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ActivityFlags))
            return false;
        ActivityFlags flags = (ActivityFlags) other;
        return first == flags.first && second == flags.second;
    }

    @Override
    public int hashCode() {
        // Gives each of the four flag combinations its own code, 0 to 3, consistent with equals.
        return (first ? 2 : 0) + (second ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ActivityFlags(first=" + first + ", second=" + second + ")";
    }
}
