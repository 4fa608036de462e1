/*
 * Notified when a header holder binds or unbinds a menu item.
 */
package unnamed;

public interface PairCallback {
    void onHeaderBound(HeaderHolder holder, MenuItemData item);

    void onHeaderUnbound(HeaderHolder holder, MenuItemData item);
}
