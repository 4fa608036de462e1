/*
 * Subclasses supply only the text; the class holds no state of its own.
 */
package unnamed;

/**
 * An error of the trade dialog's order, shown to the user as its description.
 */
public abstract class TradeError {
    public abstract String getDescription();
}
