/*
 * Forwards a dialog cancel to the fragment's onCancel, passing the fragment's own dialog field
 * rather than the DialogInterface it received.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final BaseDialogFragment fragment;

    public DialogCancelListener(BaseDialogFragment baseDialogFragment) {
        this.fragment = baseDialogFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseDialogFragment baseDialogFragment = this.fragment;
        Dialog dialog = baseDialogFragment.dialog;
        // If the fragment has no dialog, onCancel is not called, so it never receives null.
        if (dialog != null) {
            baseDialogFragment.onCancel(dialog);
        }
    }
}
