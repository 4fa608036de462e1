/*
 * A single-method callback; each implementer casts the item itself.
 */
package unnamed;

/**
 * Receives the item picked in a menu or list, such as a chat message menu action or a push
 * message tag.
 */
public interface ItemListener {
    void onItem(Object item);
}
