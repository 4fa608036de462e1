/*
 * Runs EmojiCompat over text typed into an EditText. onTextChanged processes just the inserted
 * range once EmojiCompat has loaded. While it is still loading or in its default state, the
 * watcher registers an init callback instead. formatEditText reprocesses the whole text when its
 * state argument is 1 and then puts the selection back.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public final class EditTextWatcher implements TextWatcher {
    public final EditText editText;
    /**
     * Starts true; when false, onTextChanged does nothing.
     */
    public boolean enabled;
    public EditTextInitCallback helper;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    public static void formatEditText(EditText editText, int i) {
        // Acts only for state 1 on a non-null EditText that is attached to a window.
        if (i == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editableText = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            EmojiCompat processor = EmojiCompat.get();
            // A null Editable counts as length 0.
            int length = editableText == null ? 0 : editableText.length();
            processor.getClass();
            processor.process(editableText, 0, length);
            // The selection saved before processing is put back: both ends if both are valid, else
            // a cursor at whichever end is valid. It is left alone if neither end is valid.
            if (selectionStart >= 0) {
                if (selectionEnd >= 0) {
                    Selection.setSelection(editableText, selectionStart, selectionEnd);
                    return;
                } else {
                    Selection.setSelection(editableText, selectionStart);
                    return;
                }
            }
            if (selectionEnd >= 0) {
                Selection.setSelection(editableText, selectionEnd);
            }
        }
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Skipped in edit mode, when disabled, or before EmojiCompat is configured.
     */
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EditText editText = this.editText;
        if (!editText.isInEditMode()) {
            if (this.enabled) {
                if (EmojiCompat.isConfigured()) {
                    // Skips edits that remove more than they add, e.g. deleting 3 characters gives
                    // before 3 and count 0, so there is no new text to scan.
                    if (i2 > i3) {
                        return;
                    }
                    // Only Spannable text can carry emoji spans.
                    if (!(charSequence instanceof Spannable)) {
                        return;
                    }
                    // Load state 1 (succeeded) processes just the inserted range, e.g. 2
                    // characters typed at 5 give 5 to 7. States 0 (loading) and 3 (default) fall
                    // through to register a callback, and state 2 (failed) returns.
                    int b = EmojiCompat.get().getLoadState();
                    if (b != 0) {
                        if (b != 1) {
                            if (b != 3) {
                                return;
                            }
                        } else {
                            Spannable spannable = (Spannable) charSequence;
                            EmojiCompat.get().process(spannable, i, i3 + i);
                            return;
                        }
                    }
                    EmojiCompat processor = EmojiCompat.get();
                    EditTextInitCallback callback = this.helper;
                    // One callback per watcher is created lazily and reused for every
                    // registration.
                    if (callback == null) {
                        callback = new EditTextInitCallback(editText);
                        this.helper = callback;
                    }
                    processor.registerInitCallback(callback);
                }
            }
        }
    }
}
