/*
 * Replaces the click handling of a shown password dialog's positive button. A press checks the
 * fragment's view model, sends the typed password as a fragment result under the request key, and
 * dismisses the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment;

/**
 * Takes over the OK button of the certificate password dialog once it is shown, so a press
 * closes the dialog only when the password can be accepted.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final KeysFragment fragment;

    public DialogShowListener(AlertDialog dialog, KeysFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns the button only once the dialog has been shown, which is why this runs
        // in onShow rather than at build time.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A listener set directly on the button replaces the dialog's own handling, which would
        // otherwise dismiss the dialog on every press.
        positive.setOnClickListener(view -> {
            Buffer2 model = fragment.getViewModel();
            // A password that is too short or not confirmed keeps the dialog open.
            if (!model.acceptable.getValue()) {
                return;
            }
            // The password goes to the caller under its "request_key". Marking it delivered
            // first keeps onDismiss from also reporting a cancellation.
            Bundle args = fragment.getArguments();
            String requestKey = args != null ? args.getString("request_key") : null;
            fragment.resultDelivered = true;
            if (requestKey != null) {
                Bundle result = new Bundle();
                result.putString("password", model.firstText.getValue());
                fragment.getParentFragmentManager().setFragmentResult(requestKey, result);
            }
            // With no request key nothing is sent, yet resultDelivered is still set and the dialog
            // still closes.
            dialog.dismiss();
        });
    }
}
