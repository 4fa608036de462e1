/*
 * Mutable record for one indicator output line as the settings list edits it. index and graphIndex
 * are both final and both set from the constructor's index, so they never differ. color, width and
 * style may be reassigned, while title and enabled stay fixed.
 */
package unnamed;

/**
 * One output line of an indicator in its settings: which graph it is, its colour, width and style,
 * and the title shown for it. Colour, width and style change as the user edits them.
 */
public final class ColorItem {
    /**
     * The graph's position among the indicator's outputs. graphIndex holds the same value.
     */
    public final int index;
    public final int graphIndex;
    public int color;
    public int width;
    public int style;
    public final String title;
    public final boolean enabled;
    /**
     * Told of the colour picked for this item.
     */
    public IntListener callback;

    public ColorItem(int index, int color, int width, int style, String title, boolean enabled) {
        this.index = index;
        this.graphIndex = index;
        this.color = color;
        this.width = width;
        this.style = style;
        this.title = title;
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        // Lists every field except graphIndex and callback.
        return "ColorItem(index=" + index + ", color=" + color + ", width=" + width + ", style=" + style
                + ", title=" + title + ", enabled=" + enabled + ")";
    }
}
