/*
 * Only afterTextChanged does work; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the text typed into one field of the address step into its state in AddressViewModel.
 */
public final class AddressTextWatcher implements TextWatcher {
    public final VersionState value;

    public AddressTextWatcher(VersionState value) {
        this.value = value;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // String.valueOf takes a snapshot, so the state keeps an immutable String rather than the
        // live Editable that the field goes on editing.
        value.setStateValue(String.valueOf(s));
    }
}
