/*
 * Immutable holder: every field is final and set once by the constructor.
 */
package unnamed;

/**
 * One period button of the favourite timeframes dialog: the chart period (position), whether it is
 * the selected chart's period, and whether it is among the favourites.
 */
public final class Selection2 {
    public final int position;
    /**
     * The two flags are independent, so a period can be the chart's, a favourite, both or neither.
     */
    public final boolean selected;
    public final boolean enabled;

    public Selection2(int position, boolean selected, boolean enabled) {
        this.position = position;
        this.selected = selected;
        this.enabled = enabled;
    }
}
