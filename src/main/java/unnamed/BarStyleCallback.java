/*
 * A UnaryFunction that reads night mode from the configuration of a Resources object.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Tells from a bar's resources whether it is shown dark: true when the configuration is in night
 * mode.
 */
public final class BarStyleCallback implements UnaryFunction {
    public final byte kind;

    public BarStyleCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object resources) {
        // Masking uiMode keeps only the night bits, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both give false.
        int nightMode = ((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
