/*
 * isDisabled always returns true, so callers treat list positions as having no header row.
 */
package unnamed;

/**
 * Whether the lists that build context menus from list positions carry a leading header row.
 * The trade list (TradeFragment) adds no header view, so its list positions are adapter
 * positions as they are.
 */
public abstract class ListHeaders {
    public static boolean isDisabled() {
        return true;
    }
}
