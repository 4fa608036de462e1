/*
 * Has no behaviour of its own; it only holds one public listener reference.
 */
package unnamed;

/**
 * The owner of the one-click trading bar's volume list (a ListAdapterBase's owner): the listener
 * told the volume picked from it (ViewActionHandler kind 8), none until set.
 */
public final class LongAdapter {
    public OneClickTradeListener listener;
}
