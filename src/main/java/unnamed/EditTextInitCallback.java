/*
 * Connects EmojiCompat's load-complete call to EditTextWatcher's formatting of one field.
 */
package unnamed;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Once EmojiCompat has loaded, processes the whole text of the edit text it was made for, if that
 * view still exists.
 */
public final class EditTextInitCallback extends EmojiCompat.InitCallback {
    /**
     * A weak reference lets the field be garbage collected while EmojiCompat still holds this
     * callback.
     */
    public final WeakReference<EditText> editText;

    public EditTextInitCallback(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }

    @Override
    public final void onInitialized() {
        EditTextWatcher.formatEditText(editText.get(), 1);
    }
}
