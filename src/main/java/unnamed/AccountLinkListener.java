/*
 * A single callback that receives the chosen item as a plain Object.
 */
package unnamed;

/**
 * Told of the item the user picked: a link, a menu entry, a symbol or a value, as its sender
 * defines.
 */
public interface AccountLinkListener {
    void onSelected(Object item);
}
