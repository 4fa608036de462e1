/*
 * Adapts TextWatcher into a single-method listener. The before and during hooks do nothing, and
 * after each change the full text is handed to onTextEntered as a String.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public interface TextChangeListener extends TextWatcher {
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    default void afterTextChanged(Editable editable) {
        onTextEntered(editable.toString());
    }

    void onTextEntered(String text);
}
