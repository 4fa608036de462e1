/*
 * Forwards a search field's finished text to a callback chosen by kind. Only afterTextChanged
 * acts, so each edit reaches the callback once, after the Editable has been updated.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a toolbar's search field. Kind 4: the chat toolbar, whose third callback is handed the
 * text after each change.
 */
public final class ToolbarTextWatcher implements TextWatcher {
    public final Object target;
    public final byte kind;

    public ToolbarTextWatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 4: {
                // For kind 4 the target must be a ChatToolbar, or this cast throws
                // ClassCastException.
                ChatToolbar toolbar = (ChatToolbar) target;
                if (toolbar.thirdCallback != null) {
                    toolbar.thirdCallback.invoke(editable.toString());
                }
                return;
            }
            default:
                // Any other kind fails on the first text change instead of being ignored.
                throw new IllegalStateException("No text watcher of kind " + kind);
        }
    }
}
