/*
 * Builds a platform AlertDialog with the title, the text and two buttons, and each button reports
 * its answer through resultListener. The listener is a public field set from outside. It is read
 * when a button is clicked, not when the dialog is created, so it may be set after the dialog is
 * built.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import net.syronix.metatrader5.R;

/**
 * Asks for the agreement to the payments service before the payments list can be used. The
 * answer goes to resultListener: accept or cancel. The screen makes it not cancelable, so it
 * closes only through one of the two buttons.
 */
public final class PaymentsAgreementDialog extends DialogFragment {
    public PaymentsCallback resultListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so this must only run while it is
        // attached.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.payments_agreement)
                .setMessage(R.string.payments_agreement_text)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the click only closes the dialog and the answer is
                        // lost.
                        if (resultListener != null)
                            resultListener.onAgreementResult(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resultListener != null)
                            resultListener.onAgreementResult(false);
                    }
                })
                .create();
    }
}
