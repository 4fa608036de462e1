/*
 * Two separate callbacks; onEvent takes any Object, so implementers cast the source themselves.
 */
package unnamed;

import android.view.View;

/**
 * Told about clicks on the rows of a list: onEvent with the clicked view, onLongClick for a long
 * press.
 */
public interface ViewEventListener {
    void onEvent(Object eventSource);

    void onLongClick(View view);
}
