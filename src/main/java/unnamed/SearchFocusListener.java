/*
 * When the window leaves touch mode while the SearchView has window focus and is SHOWN or SHOWING,
 * an unfocused EditText gets a FocusRunnable posted to it.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.google.android.material.search.SearchView;

public final class SearchFocusListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final SearchView searchView;

    public SearchFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.ViewTreeObserver.OnTouchModeChangeListener
    public final void onTouchModeChanged(boolean z) {
        SearchView searchView = this.searchView;
        EditText editText = searchView.k;
        if (!z && searchView.hasWindowFocus() && (searchView.J0.equals(i54.SHOWN) || searchView.J0.equals(i54.SHOWING)) && editText != null && !editText.isFocused()) {
            // Posting runs it later from the view's message queue, after the touch-mode change has
            // been handled.
            editText.post(new FocusRunnable(editText, (byte) 1));
        }
    }
}
