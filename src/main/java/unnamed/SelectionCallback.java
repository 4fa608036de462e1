package unnamed;

/**
 * Told the values the user picked in a multiple-choice list, once the choice is saved and not
 * empty.
 */
public interface SelectionCallback {
    void onSelectionChanged(int[] selection);
}
