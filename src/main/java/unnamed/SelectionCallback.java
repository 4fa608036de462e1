/*
 * Subclasses receive picks through onSelectionChanged. onSelected turns a single spinner position
 * into the same array form, so both kinds of list reach one handler.
 */
package unnamed;

import android.view.View;

/**
 * A property row of a settings screen: told the values the user picked in a multiple-choice list,
 * once the choice is saved and not empty, and holding the row's view and its text input, on which
 * a validation error of the property is shown (ObjectSettingsEditor).
 */
public abstract class SelectionCallback {
    public final View rootView;
    public final View input;

    protected SelectionCallback(View rootView, View input) {
        this.rootView = rootView;
        this.input = input;
    }

    public abstract void onSelectionChanged(int[] selection);

    /** A single pick (a spinner's position) is a selection of that one value. */
    public void onSelected(int position) {
        // For example, position 3 arrives as a one-element array holding 3.
        onSelectionChanged(new int[] {position});
    }
}
