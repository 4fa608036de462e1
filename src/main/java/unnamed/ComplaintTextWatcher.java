/*
 * Text watcher that ignores the before-change and on-change callbacks and acts only after an edit.
 * Then it writes the text's current length and the fixed limit 150 into the sheet's counter,
 * formatted in the device's default locale.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Keeps the complaint sheet's character counter in step with its text field: after each edit the
 * counter shows the text's length against the sheet's 150-character limit, in the format the
 * sheet sets when its view is created.
 */
public final class ComplaintTextWatcher implements TextWatcher {
    public final ChatComplaintSheet sheet;
    public final byte kind;

    public ComplaintTextWatcher(ChatComplaintSheet sheet, byte kind) {
        this.sheet = sheet;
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
        // The length is that of the whole field, not of the edit, so a paste or a delete updates
        // the counter in one step.
        this.sheet.counterText.setText(String.format(Locale.getDefault(), "", s.length(), 150));
    }
}
