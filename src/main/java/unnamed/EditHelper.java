/*
 * Offers one static helper and has a private constructor, so the class is never instantiated.
 */
package unnamed;

import android.widget.EditText;

/** Helpers for the chat screens' input fields. */
public final class EditHelper {
    private EditHelper() {
    }

    /** Clears the error mark of the field, so it is checked afresh; a null field is skipped. */
    public static void reset(EditText editText) {
        if (editText != null) {
            // setError(null) also removes the field's error icon and popup.
            editText.setError(null);
        }
    }
}
