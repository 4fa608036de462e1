package unnamed;

import android.view.View;

import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;

/**
 * The deposit (kind 0) and withdrawal (any other kind) buttons of the account details screen: each
 * has the payments view model send the screen the command that opens that operation (the payments
 * list, or the broker's page for it).
 */
public final class AccountButtonListener implements View.OnClickListener {
    public final AccountDetailsFragment fragment;
    public final int kind;

    public AccountButtonListener(AccountDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DepositWithdrawalViewModel viewModel = fragment.getPaymentsViewModel();
        if (kind == 0) {
            viewModel.refreshPaymentState();
        } else {
            viewModel.refreshWithdrawalState();
        }
    }
}
