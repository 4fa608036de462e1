/*
 * Writes the number typed in a field into a level's value as the text changes; only
 * afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.types.IndicatorInfo;

public final class LevelTextWatcher implements TextWatcher {

    public final IndicatorInfo.LevelInfo levelInfo;

    public LevelTextWatcher(IndicatorInfo.LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null) {
            int length = editable.length();
            IndicatorInfo.LevelInfo levelInfo2 = this.levelInfo;
            // Empty text sets the level to 0 rather than keeping the old value.
            if (length == 0) {
                levelInfo2.level = 0.0d;
                return;
            }
            // Text that doesn't parse, such as "-" or "1e", keeps the previous level, so the field
            // can show text that differs from the stored value.
            try {
                levelInfo2.level = Double.parseDouble(editable.toString());
            } catch (NumberFormatException unused) {
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
