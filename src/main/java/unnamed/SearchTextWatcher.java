/*
 * TextWatcher that acts only after each edit, rescheduling the sheet's hideSearchRunnable on the
 * search field.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search field of the add-users sheet (kind 5): the search runs 500 ms after the last change,
 * so typing does not send a request per letter.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final ChatAddUsersFragment fragment;
    public final byte kind;

    public SearchTextWatcher(ChatAddUsersFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Removing the pending post before reposting restarts the wait: edits at 0 and 300 ms make
        // it run once, at 800 ms.
        fragment.searchEdit.removeCallbacks(fragment.hideSearchRunnable);
        fragment.searchEdit.postDelayed(fragment.hideSearchRunnable, 500L);
    }
}
