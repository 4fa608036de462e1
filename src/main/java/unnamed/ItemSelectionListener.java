/*
 * A single callback whose argument is the picked item, typed as Object.
 */
package unnamed;

/**
 * Told which item of a list the user picked.
 */
public interface ItemSelectionListener {
    void onItemSelected(Object state);
}
