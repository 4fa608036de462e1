/*
 * An immutable row holding the label, the value text and the colour as an int, all fixed at
 * construction.
 */
package unnamed;

/**
 * One label/value row of a summary strip (InfoViewWide), with the colour its value is drawn in.
 */
public final class SummaryItem {
    public final String label;
    public final String value;
    public final int color;

    public SummaryItem(String label, String value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }
}
