/*
 * One callback per picked item; implementers cast the item themselves.
 */
package unnamed;

/**
 * Told of an item picked in a list, such as a chat attachment tapped in a message.
 */
public interface ItemObserver {
    void onDialogResult(Object item);
}
