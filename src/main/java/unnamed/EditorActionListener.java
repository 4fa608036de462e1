/*
 * Handles only IME_ACTION_DONE. Every other action falls through to the system.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's Done action on an input of the trade dialog ends the editing: the field gives up
 * focus and the keyboard closes.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        view.clearFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The field's window token identifies the window whose keyboard is hidden. Flag 0 puts
            // no condition on hiding it.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Returning true marks Done as handled, so the system's own Done behaviour does not also
        // run.
        return true;
    }
}
