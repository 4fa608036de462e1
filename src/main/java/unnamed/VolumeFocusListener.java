/*
 * Attached to both volume fields of the panel, it acts only when a field loses focus, and it
 * rewrites that field from the panel's state under the panel's updating flag.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import net.syronix.metatrader5.R;

/**
 * When a volume field of the trade dialog loses focus, it shows the order's value again in the
 * dialog's format and loses the red of a wrong entry. Kind 0 is the lots field, any other kind
 * the margin field.
 */
public final class VolumeFocusListener implements View.OnFocusChangeListener {
    public final VolumeInputPanel panel;
    public final byte kind;

    public VolumeFocusListener(VolumeInputPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TradeDialogState state = panel.state;
        // Gaining focus changes nothing, and with no state yet there is no value to show.
        if (hasFocus || state == null) {
            return;
        }
        EditText input = kind == 0 ? panel.lotsInput : panel.marginInput;
        // Lots are formatted from the order's volume; the margin is formatted with the state's
        // currencyDigits decimals.
        String text = kind == 0 ? FormatUtils.formatVolume(state.volume, false, true) : FormatUtils.formatFixed(state.currencyDigits, state.marginValue);
        // The raised flag makes VolumeTextWatcher ignore the setText below, so the formatted text
        // is not sent back as typed input; finally lowers the flag even if setting the text
        // throws.
        panel.updating = true;
        try {
            input.setTextColor(input.getContext().getColor(R.color.text));
            // Text that already matches is left alone, which keeps the cursor where it is and
            // raises no text change.
            if (!text.equals(input.getText().toString())) {
                input.setText(text);
            }
        } finally {
            panel.updating = false;
        }
    }
}
