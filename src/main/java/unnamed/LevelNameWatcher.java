/*
 * Keeps an ObjectInfo.Level's name equal to the text of the field it watches, updating it after
 * each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.types.ObjectInfo;

public final class LevelNameWatcher implements TextWatcher {
    public final ObjectInfo.Level m_level;

    public LevelNameWatcher(ObjectInfo.Level level) {
        this.m_level = level;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String text;
        ObjectInfo.Level level = this.m_level;
        // A null editable clears the name to an empty string instead of failing.
        if (editable == null) {
            text = "";
        } else {
            text = editable.toString();
        }
        level.name = text;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
