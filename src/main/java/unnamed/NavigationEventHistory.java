/*
 * Snapshot of back-navigation entries plus the position of the active one, checked on construction
 * and compared by value.
 */
package unnamed;

import java.util.List;

/**
 * Back navigation history: the index of the active entry within {@code mergedHistory},
 * or -1 when the history is empty.
 */
public final class NavigationEventHistory {
    public final List mergedHistory;
    public final int currentIndex;

    public NavigationEventHistory(final int currentIndex, final List mergedHistory) {
        this.mergedHistory = mergedHistory;
        this.currentIndex = currentIndex;
        // An empty history is valid only with index -1.
        if (mergedHistory.isEmpty() && currentIndex == -1) {
            return;
        }
        // A non-empty list needs an index from 0 to size minus 1.
        if (!mergedHistory.isEmpty()) {
            final int size = mergedHistory.size();
            if (currentIndex >= 0 && currentIndex < size) {
                return;
            }
        }
        // Any other pair is rejected. For example, an empty list with index 0, or a three-entry
        // list with index 3 or -1, throws. The message gives the index and the list's index range.
        throw new IllegalArgumentException(StringFormatter.concat(currentIndex, "Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '", "', bounds = '").append(
                ListHelpers.indices(mergedHistory)).append("'.").toString().toString());
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && NavigationEventHistory.class == o.getClass()) {
            final NavigationEventHistory other = (NavigationEventHistory) o;
            // Two histories are equal when their indexes match and Preconditions4.areEqual accepts
            // their lists.
            return this.currentIndex == other.currentIndex && Preconditions4.areEqual(this.mergedHistory, other.mergedHistory);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds 31 times the index to the list's hash. For example, index 2 adds 62.
        return this.mergedHistory.hashCode() + this.currentIndex * 31;
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
    }

    public NavigationEventHistory() {
        // ListsKt.EMPTY with index -1 passes only the empty-list check, so that list must be
        // empty.
        this(-1, ListsKt.EMPTY);
    }
}
