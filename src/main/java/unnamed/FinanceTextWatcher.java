/*
 * Parses the field's text after every edit and stores the number in one of three view model values
 * picked by kind; the two earlier callbacks are empty, so only the finished text counts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;

/**
 * Takes an amount typed on the finance page into its view model: kind 0 the annual income, 1 the
 * net worth and 2 the annual deposit. Text that is no whole number counts as 0, which the page's
 * check then refuses.
 */
public final class FinanceTextWatcher implements TextWatcher {
    public final FinanceDataFragment fragment;
    public final byte kind;

    public FinanceTextWatcher(FinanceDataFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        long amount;
        try {
            // Spaces around the number are trimmed first, so " 1500 " gives 1500, while "1,500",
            // an empty field or a value beyond the long range throws and falls to 0; a leading
            // minus, as in "-5", parses.
            amount = Long.parseLong(s.toString().trim());
        } catch (NumberFormatException e) {
            amount = 0L;
        }
        ServerEditViewModel viewModel = fragment.getViewModel();
        switch (kind) {
            case 0:
                viewModel.sizeValue.setStateValue(amount);
                break;
            case 1:
                viewModel.balanceValue.setStateValue(amount);
                break;
            default:
                viewModel.offsetValue.setStateValue(amount);
                break;
        }
    }
}
