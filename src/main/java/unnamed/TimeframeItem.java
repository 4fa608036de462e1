/*
 * period is fixed per item, while checked can change, so toggling a row changes the item in place.
 */
package unnamed;

/**
 * One period of the timeframes dialog and whether it is checked.
 */
public final class TimeframeItem {
    public final int period;
    public boolean checked;

    public TimeframeItem(int period, boolean checked) {
        this.period = period;
        this.checked = checked;
    }
}
