/*
 * Each finished edit of the amount text becomes a number, and the controller's current request is
 * copied with only that amount replaced and handed to updateRequest. After that, the available
 * funds line is recolored if it is shown. The other two TextWatcher callbacks are empty, so all
 * the work runs once per edit, after the text has changed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;

/**
 * The amount field of the payment method screen (kind 1): each edit becomes the amount of the
 * current request, which the controller then checks again. A comma counts as the decimal point,
 * and text that is no number counts as 0.
 */
public final class AmountTextWatcher implements TextWatcher {
    public final PaymentMethodFragment fragment;
    public final byte kind;

    public AmountTextWatcher(PaymentMethodFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        double amount;
        try {
            // The trim and the comma swap run first: " 12,50 " becomes "12.50" and parses to 12.5,
            // while an empty field or "1 234" throws and falls back to 0.
            amount = Double.parseDouble(editable.toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            amount = 0.0d;
        }
        PaymentController controller = fragment.getViewModel();
        AccountState current = controller.currentItem;
        // With no current request nothing changes, and an amount equal to the stored one, such as
        // "12.50" after "12.5", makes no copy and no new request.
        if (current != null && current.amount != amount) {
            AccountState changed = current.copy(current.wallet, current.account, current.deposit, current.request,
                    current.selected, current.name, current.currency, current.country, current.currencies,
                    current.digits, current.online, current.valid, current.feeEnabled, amount, current.fee,
                    current.defaultAmount);
            controller.updateRequest(changed);
        }
        // This runs whether or not the request changed, but only when the funds view exists and is
        // visible.
        if (fragment.availableFunds != null && fragment.availableFunds.getVisibility() == View.VISIBLE) {
            fragment.updateAvailableFundsColor();
        }
    }
}
