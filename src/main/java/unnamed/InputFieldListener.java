/*
 * Adapts TextWatcher to one abstract callback: the before and on-change hooks are empty and final,
 * and afterTextChanged passes the full current text, so subclasses see every edit, deletions
 * included, as a whole string.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A watcher of one text field that hands the field's whole text to onPasswordSubmitted after
 * each change. kind tells the subclass's role apart.
 */
public abstract class InputFieldListener implements TextWatcher {
    public final byte kind;

    public InputFieldListener(byte kind) {
        this.kind = kind;
    }

    public abstract void onPasswordSubmitted(String password);

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        onPasswordSubmitted(s.toString());
    }
}
