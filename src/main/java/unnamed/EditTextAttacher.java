/*
 * Moves the owner's text watcher from its current EditText to the EditText of a given
 * TextInputLayout, then passes the new EditText to the icon delegate and sets that delegate up
 * again.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {
    public final TextInputLayoutHost owner;

    public EditTextAttacher(TextInputLayoutHost owner) {
        this.owner = owner;
    }

    public final void attachEditText(TextInputLayout inputLayout) {
        InputTextWatcher watcher = owner.textWatcher;
        // Returns early when that EditText is already attached, which keeps the watcher from being
        // added twice.
        boolean hasSameEditText = owner.editText == inputLayout.getEditText();
        if (hasSameEditText) return;

        if (owner.editText != null) {
            owner.editText.removeTextChangedListener(watcher);
            // The focus listener is cleared only if it is still the icon delegate's listener, so a
            // listener set by other code stays.
            if (owner.editText.getOnFocusChangeListener() == owner.getIconDelegate().getOnFocusChangeListener()) {
                owner.editText.setOnFocusChangeListener(null);
            }
        }

        // The layout's EditText may be null. In that case the old one is only detached, and the
        // delegate is still told about the null.
        owner.editText = inputLayout.getEditText();

        if (owner.editText != null) {
            owner.editText.addTextChangedListener(watcher);
        }

        owner.getIconDelegate().onEditTextAttached(owner.editText);
        owner.setUpDelegate(owner.getIconDelegate());
    }
}
