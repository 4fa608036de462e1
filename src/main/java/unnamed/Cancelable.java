/*
 * A single-method callback that receives the chosen entry's position as an int.
 */
package unnamed;

/**
 * Told which entry of a list, popup or picker the user chose, by its position.
 */
public interface Cancelable {
    void onItemSelected(int position);
}
