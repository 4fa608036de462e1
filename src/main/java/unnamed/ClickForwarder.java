/*
 * Holds only the target view, which stays null until something sets it.
 */
package unnamed;

import android.view.View;

/**
 * Passes a tap on to another view (ActionClickListener4 kind 15): the tap performs a click on
 * targetView.
 */
public class ClickForwarder {
    public View targetView;
}
