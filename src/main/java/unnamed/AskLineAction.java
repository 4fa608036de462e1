/*
 * A settings item pairing the ask-line title string with its summary, shared as one static
 * instance.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class AskLineAction extends BaseSettingsItem {
    public static final AskLineAction askLine = new AskLineAction(R.string.ask_line, R.string.show_ask_line);

    public AskLineAction(int titleResId, int summaryResId) {
        super(titleResId, summaryResId);
    }
}
