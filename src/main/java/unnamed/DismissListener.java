/*
 * Reacts to a dialog dismissal in one of three ways chosen by mode. Mode 0 finishes a certificate
 * import activity, mode 1 clears the history screen's stored context dialog, and any other mode
 * forwards the dismissal to a dialog fragment. The target is cast to the type its mode expects, so
 * a mismatched target and mode throw ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import net.syronix.metatrader5.ui.accounts.CertificateImportActivity;
import net.syronix.metatrader5.ui.history.HistoryFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final byte mode;

    /** The dialog that this listener belongs to (mode 1). */
    public Object dialog;

    public DismissListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    public DismissListener(Object target, Object dialog, byte mode) {
        this(target, mode);
        this.dialog = dialog;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                ((CertificateImportActivity) target).finish();
                break;
            case 1:
                // The history screen forgets its context dialog once that dialog is gone; a newer
                // dialog stored meanwhile is kept.
                HistoryFragment history = (HistoryFragment) target;
                if (history.contextDialog == this.dialog) {
                    history.contextDialog = null;
                }
                break;
            default :
                Dialog fragmentDialog = ((BaseDialogFragment) target).getDialog();
                // The dismissal is forwarded only while the fragment still returns a dialog;
                // otherwise it is ignored.
                if (fragmentDialog != null) {
                    ((BaseDialogFragment) target).onDismiss(fragmentDialog);
                }
        }
    }
}
