package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class SelectionState {
    public final int position;
    public boolean selected;
    public final boolean enabled;
    /** The symbol list's mode: live quotes, or editing (select, delete, reorder). */
    public ListMode mode;
    /** Ids of the rows that may be checked while editing. */
    public final Set<Long> selectableIds = new HashSet<>();
    /** Ids of the rows checked while editing. */
    public final Set<Long> checkedIds = new HashSet<>();
    /** Indexes that an index filter over this selection rejects. */
    public final Set<Integer> excluded = new HashSet<>();

    /**
     * The selection of a symbol list. defaults has a bit for each value left at its default: 1
     * the mode (QUOTES); the id sets always start empty.
     */
    public SelectionState(ListMode mode, int defaults) {
        this.position = -1;
        this.enabled = true;
        this.mode = (defaults & 1) != 0 ? ListMode.QUOTES : mode;
    }

    public SelectionState(int position, boolean enabled, boolean selected) {
        // selected can change later; position and enabled are fixed at construction.
        super();
        this.position = position;
        this.enabled = enabled;
        this.selected = selected;
    }

}
