/*
 * The constructor chosen sets the entry type: the icon one leaves period 0 and rotate false, and
 * the period one leaves iconResId null and rotate true.
 */
package unnamed;

/**
 * One entry of the chart's ring menu: either a fixed action shown by its icon, or a favourite
 * period shown as text. Period entries are turned with their place on the ring; the entry of the
 * chart's current period is selected.
 */
public final class RingMenuItem {
    public final int itemId;
    public final Integer iconResId;
    public final int period;
    public final boolean selected;
    public final boolean rotate;

    /**
     * An action entry never counts as selected, whatever the chart's state.
     */
    public RingMenuItem(int itemId, Integer iconResId) {
        this.itemId = itemId;
        this.iconResId = iconResId;
        this.period = 0;
        this.selected = false;
        this.rotate = false;
    }

    public RingMenuItem(int itemId, int period, boolean selected) {
        this.itemId = itemId;
        this.iconResId = null;
        this.period = period;
        this.selected = selected;
        this.rotate = true;
    }
}
