/*
 * invoke builds a DialogResultCoroutine for the confirmation dialog, with a callback that decides
 * what the pressed button does. It then runs that coroutine with the caller's scope and
 * continuation and returns its result. pendingOperation on the payment view model is the state
 * that keeps deletions from overlapping.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;
import net.syronix.payments.PaymentAccount;

/**
 * Kind 3 of the payment method screen: waits for the button pressed in the card-deletion
 * confirmation dialog (through DialogResultCoroutine), and OK asks the payment service to delete
 * the payment account. As with deposits, nothing is sent while another operation is pending;
 * the operation id is kept in pendingOperation. CANCEL does nothing.
 */
public final class DeleteCardCoroutine implements Function2<Object, Object, Object> {
    public final MessageDialog dialog;
    public final Fragment fragment;
    public final PaymentAccount account;
    public final byte kind;

    /**
     * The continuation passed here is not stored; invoke receives its own.
     */
    public DeleteCardCoroutine(MessageDialog dialog, Fragment fragment, PaymentAccount account, Object continuation, byte kind) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The fragment must be a PaymentMethodFragment. The view model is read once, before the
        // dialog waits, and the callback uses that same instance.
        PaymentController viewModel = ((PaymentMethodFragment) fragment).getViewModel();
        DialogResultCoroutine waiting = new DialogResultCoroutine(dialog, button -> {
            // A pendingOperation of 0 is the only state that lets a deletion go out. Pressing OK
            // on two confirmations in a row works like this: the first stores the id returned by
            // deleteAccount, and the second sees it non-zero and sends nothing.
            if (button == DialogButton.OK && viewModel.pendingOperation == 0) {
                viewModel.pendingOperation = viewModel.paymentBase.deleteAccount(account.getId());
            }
            return Unit.INSTANCE;
        }, null, (byte) 3);
        return waiting.invoke(scope, continuation);
    }
}
