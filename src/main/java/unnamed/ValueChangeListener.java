/*
 * One callback method; the new value arrives as a double alongside the spinner's view.
 */
package unnamed;

import android.view.View;

/**
 * Told when the user changes the value of a spinner; view is the spinner whose value changed.
 */
public interface ValueChangeListener {
    void onValueChanged(View view, double value);
}
