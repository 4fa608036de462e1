package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import net.syronix.metatrader5.ui.accounts.CertificateImportActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final byte mode;

    public DismissListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Mode 0 expects an activity and closes it with the dialog. Any other mode expects a
        // fragment, and a target of the wrong type throws ClassCastException.
        switch (mode) {
            case 0:
                ((CertificateImportActivity) target).finish();
                break;
            default :
                Dialog fragmentDialog = ((BaseDialogFragment) target).getDialog();
                // A fragment that no longer holds a dialog is not notified.
                if (fragmentDialog != null) {
                    ((BaseDialogFragment) target).onDismiss(fragmentDialog);
                }
        }
    }
}
