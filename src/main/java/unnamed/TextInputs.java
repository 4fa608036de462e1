/*
 * Adds behaviour to a TextInput's inner EditText: a watcher that passes each new text on, and an
 * input filter that guards a leading prefix. setFixedPrefix rebuilds the filter list on every
 * call, so calling it again changes or drops the prefix.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

import net.syronix.common.ui.TextInput;

/**
 * Helpers for the app's TextInput fields.
 */
public final class TextInputs {
    private TextInputs() {
    }

    /**
     * Hands the field's text to onChanged after every change.
     */
    public static void attachWatcher(TextInput input, final kw1 onChanged) {
        // Every call adds a new watcher; none is removed here.
        input.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onChanged.f(s.toString());
            }
        });
    }

    /**
     * Keeps prefix at the start of the field: edits that would change it are dropped. A null
     * prefix lets the whole text be edited again. The field's other filters stay.
     */
    public static void setFixedPrefix(TextInput input, String prefix) {
        EditText edit = input.getValueEdit();
        ArrayList<InputFilter> filters = new ArrayList<>();
        for (InputFilter filter : edit.getFilters()) {
            // Removing any earlier PrefixFilter first means repeated calls replace the prefix
            // instead of stacking filters.
            if (!(filter instanceof PrefixFilter)) {
                filters.add(filter);
            }
        }
        if (prefix != null) {
            filters.add(new PrefixFilter(prefix));
        }
        edit.setFilters(filters.toArray(new InputFilter[0]));
    }

    /** Drops any edit that touches the first prefix.length() characters. */
    static final class PrefixFilter implements InputFilter {
        final String prefix;

        PrefixFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning the replaced range puts it back, so the edit is dropped, while null
            // accepts the edit. With prefix "+1 " and text "+1 5", typing at index 1 is dropped
            // but typing at index 3 is kept. Text that doesn't start with the prefix is never
            // guarded.
            if (dstart < prefix.length() && dest.toString().startsWith(prefix)) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }
}
