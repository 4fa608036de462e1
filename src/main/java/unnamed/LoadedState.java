/*
 * View state carrying a loaded item list; equality and hash code delegate to the list, so two
 * states whose lists hold equal items in the same order are equal.
 */
package unnamed;

import java.util.List;

public final class LoadedState implements ViewState {
    public final List items;

    public LoadedState(List list) {
        items = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LoadedState) && items.equals(
                    ((LoadedState) obj).items);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return items.hashCode();
    }

    @Override
    public final String toString() {
        return "Loaded(items=" + items + ")";
    }
}
