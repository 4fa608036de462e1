/*
 * Single-method callback; the item is passed untyped, so implementers cast it themselves.
 */
package unnamed;

/**
 * Told of the item the user selected in a list, after the list has redrawn its rows (a chat
 * dialog in the dialogs or share list, a message in the push list).
 */
public interface SelectionChangeListener {
    void onSelected(Object item);
}
