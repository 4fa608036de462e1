/*
 * Each button constant carries the string resource id of its label, fixed when the constant is
 * created.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * The buttons a MessageDialog can show, with their labels. OK is the positive button and CANCEL
 * the negative one.
 */
public enum DialogButton {
    OK(R.string.ok),
    CANCEL(R.string.cancel);

    public final int titleRes;

    DialogButton(int titleRes) {
        this.titleRes = titleRes;
    }
}
