/*
 * Hands the system back gesture to the payment fragment's confirmLeave, so the default back
 * handling does not run.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import net.syronix.metatrader5.ui.payments.ui.PaymentWebViewFragment;

/**
 * The system back gesture on the payment page: it goes through the same leave check as the
 * toolbar's back button.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final byte kind;
    public final PaymentWebViewFragment fragment;

    public BackPressCallback(PaymentWebViewFragment fragment, byte kind) {
        // The callback is enabled from creation, so it takes every back press while it stays
        // registered.
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        fragment.confirmLeave();
    }
}
