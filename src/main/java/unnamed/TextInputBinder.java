/*
 * Passes the watcher straight to the input's addTextWatcher, with no other step.
 */
package unnamed;

import android.text.TextWatcher;

import net.syronix.common.ui.TextInput;

/**
 * Hooks a watcher to the text of a TextInput.
 */
public abstract class TextInputBinder {
    public static void bind(TextInput input, TextWatcher watcher) {
        input.addTextWatcher(watcher);
    }
}
