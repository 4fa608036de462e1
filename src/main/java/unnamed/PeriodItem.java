/*
 * Pairs two integer resource ids, an icon and a title, fixed for one menu entry.
 */
package unnamed;

/**
 * One entry of the period menu: its icon and title.
 */
public final class PeriodItem {
    public final int iconRes;
    public final int titleRes;

    public PeriodItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
