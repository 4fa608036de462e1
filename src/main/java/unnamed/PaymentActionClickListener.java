/*
 * Click listener on a payment item that forwards the item's AccountState to one of the adapter's
 * PaymentActionHandler callbacks, chosen by mode: mode 1 uses secondaryClickListener, and every
 * other mode uses itemClickListener.
 */
package unnamed;

import android.view.View;

public final class PaymentActionClickListener implements View.OnClickListener {
    public final byte mode;
    public final AccountState item;
    public final PaymentMethodAdapter holder;

    public PaymentActionClickListener(PaymentMethodAdapter holder, AccountState item, byte mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        AccountState accountState = this.item;
        PaymentMethodAdapter paymentMethodAdapter = this.holder;
        switch (mode) {
            case 0:
                // Handlers are read at click time, so one set on the adapter after binding still
                // applies; a null handler makes the click do nothing.
                PaymentActionHandler cardsHandler = paymentMethodAdapter.itemClickListener;
                if (cardsHandler != null) {
                    cardsHandler.f(accountState);
                    return;
                }
                return;
            case 1:
                PaymentActionHandler providersHandler = paymentMethodAdapter.secondaryClickListener;
                if (providersHandler != null) {
                    providersHandler.f(accountState);
                    return;
                }
                return;
            default:
                // Same handler as mode 0, so any unexpected mode behaves like mode 0.
                PaymentActionHandler defaultHandler = paymentMethodAdapter.itemClickListener;
                if (defaultHandler != null) {
                    defaultHandler.f(accountState);
                    return;
                }
                return;
        }
    }
}
