/*
 * An immutable pair of initial and maintenance margin values, compared by value. equals checks
 * both fields, and hashCode combines them as 31 × initial + maintenance, so equal pairs hash the
 * same. Both fields must be non-null, because equals and hashCode call methods on them.
 */
package unnamed;

public final class MarginValues {
    public final MarginValue initial;
    public final MarginValue maintenance;

    public MarginValues(MarginValue initial, MarginValue maintenance) {
        this.initial = initial;
        this.maintenance = maintenance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarginValues)) {
            return false;
        }
        MarginValues marginValues = (MarginValues) obj;
        return this.initial.equals(marginValues.initial) && this.maintenance.equals(marginValues.maintenance);
    }

    @Override
    public final int hashCode() {
        return this.maintenance.hashCode() + (this.initial.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MarginValues(initial=" + this.initial + ", maintenance=" + this.maintenance + ')';
    }
}
