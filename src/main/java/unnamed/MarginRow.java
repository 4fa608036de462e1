/*
 * An immutable row of three strings. Nothing here parses or formats them, so callers supply the
 * text to display.
 */
package unnamed;

/**
 * A row of the symbol's margin rates: the margin type or leverage tier range, and its initial and
 * maintenance figures as shown.
 */
public final class MarginRow {
    public final String title;
    public final String initial;
    public final String maintenance;

    public MarginRow(String title, String initial, String maintenance) {
        this.title = title;
        this.initial = initial;
        this.maintenance = maintenance;
    }
}
