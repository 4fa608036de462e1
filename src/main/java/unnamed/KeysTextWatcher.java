/*
 * Forwards each finished edit of a text field to the fragment's view model. Mode 0 routes the text
 * to firstText and any other mode routes it to secondText. Only afterTextChanged acts: it stores
 * changed text, revalidates both texts and refreshes. The other callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment;

public final class KeysTextWatcher implements TextWatcher {
    /**
     * Selects the target field: 0 means the first text, and every other byte value falls to the
     * second-text branch.
     */
    public final byte mode;
    public final KeysFragment fragment;

    public KeysTextWatcher(KeysFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // The view model is fetched from the fragment on every edit rather than cached in
                // the watcher.
                Buffer2 buffer2 = this.fragment.getViewModel();
                String text = String.valueOf(editable);
                // Nothing is stored, validated or refreshed when Preconditions4.areEqual holds for the stored value
                // and the new text.
                if (!Preconditions4.areEqual((String) buffer2.firstText.getValue(), text)) {
                    buffer2.firstText.setValue(text);
                    buffer2.onFirstTextChanged(text);
                    // Validation receives the first and second texts in that order, and the new
                    // text is passed directly because it was just stored.
                    buffer2.validate(text, (String) buffer2.secondText.getValue());
                    buffer2.refresh();
                    return;
                }
                return;
            default:
                Buffer2 viewModel = this.fragment.getViewModel();
                String newText = String.valueOf(editable);
                // This is the same skip-when-equal check as mode 0, but a change here does not
                // call onFirstTextChanged.
                if (!Preconditions4.areEqual((String) viewModel.secondText.getValue(), newText)) {
                    viewModel.secondText.setValue(newText);
                    // The first text is read back from the view model and the fresh text fills the
                    // second slot, keeping the (first, second) order.
                    viewModel.validate((String) viewModel.firstText.getValue(), newText);
                    viewModel.refresh();
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void onDelete(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInsert(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onPreChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onReplace(int i, int i2, int i3, CharSequence charSequence) {
    }
}
