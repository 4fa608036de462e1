/*
 * One Observer class serves two LiveData sources of the language list fragment, told apart by
 * kind: kind 0 takes a list of locales, and any other kind takes a Boolean.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Locale;

import net.syronix.channels.LanguageListFragment;

/**
 * Observes the language list's view model: kind 0 shows the languages with the initial one
 * marked, kind 1 shows the list once it is loaded.
 */
public final class LanguageListObserver implements Observer<Object> {
    public final LanguageListFragment fragment;
    public final byte kind;

    public LanguageListObserver(LanguageListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object value) {
        LanguageListFragment fragment = this.fragment;
        if (this.kind == 0) {
            fragment.adapter.setItems((List<Locale>) value, fragment.initialLanguage);
            return;
        }
        if (fragment.recyclerView != null) {
            // Only Boolean.TRUE shows the list; false or null leave it INVISIBLE, which still
            // keeps its space in the layout.
            fragment.recyclerView.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
