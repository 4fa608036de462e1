/*
 * An immutable value holding the refresh, prepend and append LoadState together with the source
 * LoadStates and a mediator LoadStates. Its equality compares all five fields, and its hash and
 * string forms use them in the same order.
 */
package unnamed;

import androidx.paging.LoadState;
import androidx.paging.LoadStates;

public final class CombinedLoadStates {
    public final LoadState append;
    public final LoadState prepend;
    public final LoadState refresh;
    public final LoadStates source;
    public final LoadStates mediator;

    /**
     * The parameter order is refresh, prepend, append, source, mediator, which is not the order
     * the fields are declared in. Callers must follow the parameter order.
     */
    public CombinedLoadStates(LoadState refresh, LoadState prepend, LoadState append, LoadStates source, LoadStates mediator) {
        this.refresh = refresh;
        this.prepend = prepend;
        this.append = append;
        this.source = source;
        this.mediator = mediator;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // The class must match exactly; null and objects of other types give false.
            if (other != null && CombinedLoadStates.class == other.getClass()) {
                CombinedLoadStates combinedLoadStates = (CombinedLoadStates) other;
                // Any of the five comparisons failing is enough to make the objects unequal.
                if (!Preconditions4.areEqual(this.refresh, combinedLoadStates.refresh) || !Preconditions4.areEqual(this.prepend, combinedLoadStates.prepend) || !Preconditions4.areEqual(this.append, combinedLoadStates.append) || !Preconditions4.areEqual(this.source, combinedLoadStates.source) || !Preconditions4.areEqual(this.mediator, combinedLoadStates.mediator)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier hash, built over the fields in the same order equals compares
        // them. For example, with field hashes 1, 2, 3, 4 and a null mediator, the result is
        // ((((1*31+2)*31+3)*31+4)*31)+0.
        int n = ((((((this.refresh.hashCode() * 31) + this.prepend.hashCode()) * 31) + this.append.hashCode()) * 31) + this.source.hashCode()) * 31;
        LoadStates mediatorStates = this.mediator;
        // Only mediator is null-checked; the other four fields are dereferenced directly and must
        // be non-null when hashing.
        return n + (mediatorStates != null ? mediatorStates.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CombinedLoadStates(refresh=" + this.refresh + ", prepend=" + this.prepend + ", append=" + this.append + ", source=" + this.source + ", mediator=" + this.mediator + ")";
    }
}
