package unnamed;

/**
 * Told the values the user picked in a multiple-choice list, once the choice is saved and not
 * empty.
 */
public interface SelectionCallback {
    void onSelectionChanged(int[] selection);

    /** A single pick (a spinner's position) is a selection of that one value. */
    default void onSelected(int position) {
        onSelectionChanged(new int[] {position});
    }
}
