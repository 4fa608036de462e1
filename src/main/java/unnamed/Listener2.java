/*
 * Called once per save, and the implementer reads the shared flags at that point.
 */
package unnamed;

/**
 * Told when the user saved a selection of timeframes; the selection is read from the flags array
 * that the dialog and the listener share.
 */
public interface Listener2 {
    void onItemsSelected();
}
