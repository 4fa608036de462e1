/*
 * Holds the payments list fragment and, optionally, the agreement dialog; both entry points work
 * on that fragment. onPaymentClick opens a details sheet through the fragment's child fragment
 * manager, passing the record id under PAYMENT_ID. onAgreementResult dismisses the dialog if there
 * is one. On acceptance it stores the consent and resumes the pending action; on refusal it leaves
 * the screen.
 */
package unnamed;

import android.os.Bundle;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.payments.ui.PaymentListFragment;
import net.syronix.payments.Payment;

/**
 * The payments list's callbacks. Made with the list alone it takes the clicks on the history
 * rows and shows the payment's details; made with the agreement dialog too it takes the dialog's
 * answer.
 */
public final class PaymentsCallback {
    public final PaymentListFragment fragment;
    public final PaymentsAgreementDialog dialog;

    public PaymentsCallback(PaymentListFragment fragment) {
        this(fragment, null);
    }

    public PaymentsCallback(PaymentListFragment fragment, PaymentsAgreementDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /** Shows the details of the clicked payment, chosen by its record id. */
    public void onPaymentClick(Payment payment) {
        // A click that arrives after the fragment has left its activity is ignored, because its
        // child fragment manager can't be used then.
        if (payment == null || !fragment.isAdded())
            return;
        final PaymentDetailsFragment details = new PaymentDetailsFragment();
        final Bundle args = new Bundle();
        args.putLong("PAYMENT_ID", payment.getRecordId());
        details.setArguments(args);
        details.show(fragment.getChildFragmentManager(), "PAYMENT DETAILS");
    }

    /**
     * Accepted: the agreement is stored in the terminal and a pending deposit or withdrawal is
     * opened. Refused: the payments screen is left, since it can't be used without it.
     */
    public void onAgreementResult(boolean accepted) {
        if (dialog != null)
            dialog.dismiss();
        if (accepted) {
            final Terminal terminal = Terminal.getInstance();
            // Without a terminal the agreement is not stored, yet the pending action is still
            // opened.
            if (terminal != null)
                terminal.paymentsAgree(true);
            fragment.openPendingAction();
        } else if (fragment.router != null) {
            ((FragmentRouter) fragment.router).navigateUpFrom(fragment);
        }
    }
}
