/*
 * Base class that a trade table asks for its column layout and cell content. Subclasses must
 * supply titles, count, margins, spans and weights, and the rest have defaults that chain.
 * getReasonColor returns getRowColor, getColumnText returns getTitle, and getColumnColor returns
 * getTextColor. Overriding the inner method of a pair therefore changes both methods.
 */
package unnamed;

/**
 * Describes the columns of a trade table: their titles, count, margins, spans, visibility and
 * weights, and for one row the text and colour of each cell.
 */
public abstract class ColumnsAdapter {
    public abstract int[] getTitleIds();

    public abstract int getColumnCount();

    /**
     * Fills margins[0] and margins[1] with the column's start and end margins.
     */
    public abstract void setMargins(int[] margins, int column);

    public abstract String getTitle(int position);

    public abstract int getColumnSpan(int column);

    /**
     * Every column is shown unless a subclass hides some.
     */
    public boolean isColumnVisible(int column) {
        return true;
    }

    public abstract float getColumnWeight(int column);

    /**
     * The colour that marks the row's reason; 0 for a row without one. Rows name it either way:
     * getReasonColor asks getRowColor.
     */
    public int getReasonColor() {
        return getRowColor();
    }

    public int getRowColor() {
        // 0 means no row colour, and getReasonColor passes it on unchanged.
        return 0;
    }

    /**
     * The cell text; a table without row data shows the column's title.
     */
    public String getColumnText(int column) {
        // By default column k shows getTitle(k), so column and title indexes must line up.
        return getTitle(column);
    }

    /**
     * The cell text colour; 0 keeps the view's own text colour. getColumnColor asks getTextColor.
     */
    public int getColumnColor(int column) {
        return getTextColor(column);
    }

    public int getTextColor(int column) {
        // 0 by default, so getColumnColor also keeps the view's own colour unless a subclass
        // overrides either method.
        return 0;
    }
}
