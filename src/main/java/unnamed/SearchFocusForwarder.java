/*
 * Forwards focus changes from a child view to the SearchView's own focus listener.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchFocusForwarder implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        SearchView searchView = this.searchView;
        // R0 holds the listener set on the SearchView; when it is null the focus change is
        // dropped.
        View.OnFocusChangeListener onFocusChangeListener = searchView.R0;
        if (onFocusChangeListener != null) {
            // The SearchView, not the child that changed focus, is reported as the view.
            onFocusChangeListener.onFocusChange(searchView, z);
        }
    }
}
