/*
 * A TextWatcher that acts only after each edit: afterTextChanged parses the field's text as a
 * double and stores it in the level it was built with, while the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.types.ObjectInfo;

/**
 * Writes the value typed into an object level's field straight into that level.
 */
public final class LevelValueWatcher implements TextWatcher {
    public final ObjectInfo.Level level;

    public LevelValueWatcher(ObjectInfo.Level level) {
        this.level = level;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        // Empty text resets the level to 0; text that does not parse, such as "-", keeps it.
        if (editable.length() == 0) {
            level.level = 0.0d;
            return;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3" and " 2.5 ", which set 1000 and
            // 2.5; a partly typed "1." parses as 1.
            level.level = Double.parseDouble(editable.toString());
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
