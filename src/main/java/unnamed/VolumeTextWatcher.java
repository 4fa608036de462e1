/*
 * Attached to both fields of the panel; only afterTextChanged acts, once per edit, when the
 * Editable already holds the new text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Sends what the user types into the trade dialog's volume fields to the order: kind 0 is the
 * lots field, any other kind the margin field. Text set by the dialog itself (field without
 * focus, or while the panel updates) is not sent back.
 */
public final class VolumeTextWatcher implements TextWatcher {
    public final VolumeInputPanel panel;
    public final byte kind;

    public VolumeTextWatcher(VolumeInputPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        EditText input = kind == 0 ? panel.lotsInput : panel.marginInput;
        // updating is raised by VolumeFocusListener around its own setText, and a field without
        // focus is being set by code, so both cases return.
        if (panel.updating || !input.hasFocus()) {
            return;
        }
        // The field comes with its mode, so applyTypedValue knows whether the text is lots or
        // margin.
        panel.applyTypedValue(input, kind == 0 ? VolumeMode.LOTS : VolumeMode.MARGIN);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
