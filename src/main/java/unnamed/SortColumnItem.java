/*
 * titleRes and sortType are fixed at construction. iconRes alone can change, so the arrow can move
 * when the active sort changes.
 */
package unnamed;

/**
 * A column the trade lists can be sorted by: its title, the terminal's sort mode for it, and the
 * arrow shown when it is the active sort (0 for none).
 */
public final class SortColumnItem {
    public final int titleRes;
    public final int sortType;
    public int iconRes;

    public SortColumnItem(int titleRes, int sortType) {
        this.titleRes = titleRes;
        this.sortType = sortType;
    }
}
