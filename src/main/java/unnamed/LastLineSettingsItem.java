/*
 * A settings item built from two string resources; INSTANCE is a shared one, though the public
 * constructor allows more.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: the last price line.
 */
public final class LastLineSettingsItem extends BaseSettingsItem {

    public static final LastLineSettingsItem INSTANCE = new LastLineSettingsItem(R.string.last_line, R.string.show_last_line);

    public LastLineSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
