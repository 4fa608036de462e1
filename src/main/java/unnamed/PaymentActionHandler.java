/*
 * Acts on a payment AccountState for a payment method screen, with the action picked by a mode
 * byte. Mode 0 starts a deposit or withdrawal, and mode 1 hands the item to the fragment's
 * prepareItem. Any other mode asks for confirmation before deleting a saved card. Every path
 * returns Unit, and each one first dereferences the state, so a null argument throws
 * NullPointerException.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Pair;
import kotlin.Unit;
import java.util.ArrayList;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;
import net.syronix.payments.PaymentAccount;
import net.syronix.payments.PaymentBase;
import net.syronix.payments.Wallet;

public final class PaymentActionHandler implements kw1 {
    public final byte mode;
    public final PaymentMethodFragment fragment;

    public PaymentActionHandler(PaymentMethodFragment paymentMethodFragment, byte mode) {
        this.mode = mode;
        this.fragment = paymentMethodFragment;
    }

    @Override
    public final Object f(Object obj) {
        byte mode = this.mode;
        PaymentMethodFragment paymentMethodFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        AccountState accountState = (AccountState) obj;
        switch (mode) {
            case 0:
                accountState.getClass();
                Wallet wallet = accountState.wallet;
                // The start event is sent before any check, so it is recorded even when no
                // operation starts.
                Analytics.sendEvent(paymentMethodFragment.getViewModel().isDeposit() ? "Payments Deposit Start" : "Payments Withdrawal Start");
                Pair accountKey = new Pair(wallet, accountState.account);
                // Providers are looked up by the wallet and account pair; a missing cache entry or
                // a null provider list ends the click here.
                ProviderSelector providerSelector = (ProviderSelector) paymentMethodFragment.cache.get(accountKey);
                if (providerSelector != null) {
                    ArrayList providers = providerSelector.getProviders();
                    if (providers != null) {
                        PaymentController viewModel = paymentMethodFragment.getViewModel();
                        // A nonzero pendingOperation blocks a second start; it takes the value
                        // that deposit or withdraw returns.
                        if (viewModel.pendingOperation == 0) {
                            // The sync coroutine is launched in the view model's scope before the
                            // request is issued.
                            CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel), null, null, new PaymentSyncCoroutine(viewModel, null, (byte) 1), 3);
                            boolean deposit = accountState.deposit;
                            PaymentBase paymentBase = viewModel.paymentBase;
                            // The state's deposit flag, not the view model's mode, picks between
                            // deposit and withdraw. Both calls get the wallet name, amount,
                            // currency, providers and locale id.
                            viewModel.pendingOperation = deposit ? paymentBase.deposit(wallet.getName(), accountState.amount, accountState.currency, providers, viewModel.localeId) : paymentBase.withdraw(wallet.getName(), accountState.amount, accountState.currency, providers, viewModel.localeId);
                        }
                    }
                }
                return unit;
            case 1:
                accountState.getClass();
                paymentMethodFragment.prepareItem(accountState);
                return unit;
            default:
                accountState.getClass();
                PaymentAccount paymentAccount = accountState.account;
                // An item without an account has no card to delete, so nothing is shown.
                if (paymentAccount != null) {
                    MessageDialog confirmDialog = new MessageDialog();
                    androidx.fragment.app.Fragment baseFragment = this.fragment;
                    String confirmText = baseFragment.getString(R.string.payments_html_confirm);
                    confirmText.getClass();
                    DialogContent dialogContent = confirmDialog.content;
                    dialogContent.setMessage(confirmText);
                    String deleteCardText = baseFragment.getString(R.string.payments_html_confirm_delete_card, paymentAccount.getCardNumber());
                    deleteCardText.getClass();
                    dialogContent.setTitle(deleteCardText);
                    dialogContent.buttons.setValue(ListUtils.listOf(new DialogButton[]{DialogButton.OK, DialogButton.CANCEL}));
                    LifecycleOwner viewLifecycleOwner = baseFragment.getViewLifecycleOwner();
                    // Started in the view lifecycle's scope with the dialog, fragment and account,
                    // before the dialog is shown under the tag DIALOG.
                    CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), null, null, new DeleteCardCoroutine(confirmDialog, baseFragment, paymentAccount, null, (byte) 3), 3);
                    confirmDialog.show(baseFragment.getParentFragmentManager(), "DIALOG");
                }
                return unit;
        }
    }
}
