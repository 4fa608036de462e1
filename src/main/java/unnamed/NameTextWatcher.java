/*
 * Keeps an indicator level's name in step with an editable field: after each edit the whole text
 * replaces levelInfo.name, and the before and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.types.IndicatorInfo;

/**
 * Writes the name typed into an indicator level's field straight into that level.
 */
public final class NameTextWatcher implements TextWatcher {
    public final IndicatorInfo.LevelInfo levelInfo;

    public NameTextWatcher(IndicatorInfo.LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable leaves the previous name in place.
        if (editable != null) {
            levelInfo.name = editable.toString();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
