/*
 * An EventListener that hands a payment result to the callback stored on a CameraHost. The action
 * byte chooses among three outcomes. Value 0 looks up the wallet payment and delivers either a
 * redirect or a failure, 1 delivers a withdrawal failure, and any other value delivers the
 * verification results. Each branch acts only when resultCode equals the host's pending request
 * id, and it resets that id to 0 before delivering.
 */
package unnamed;

import java.util.List;

import net.syronix.payments.PaymentBase;
import net.syronix.payments.PaymentRedirect;
import net.syronix.payments.PaymentVerify;
import net.syronix.payments.WalletPayment;

public final class PaymentResultHandler implements EventListener {
    public final byte action;
    public final CameraHost wallet;

    public PaymentResultHandler(CameraHost wallet, byte action) {
        this.action = action;
        this.wallet = wallet;
    }

    @Override
    public void onPaymentResult(Object payload, int resultCode, int requestId) {
        switch (action) {
            case 0: {
                Integer paymentId = (Integer) wallet.pendingRequestId;
                // The null check must come first, because comparing an Integer with an int unboxes
                // it.
                if (paymentId != null && paymentId == resultCode) {
                    // After the id is reset, a repeated result with the same nonzero code no
                    // longer matches.
                    wallet.pendingRequestId = 0;
                    WalletPayment payment = ((PaymentBase) wallet.paymentBase).getWalletPayment(resultCode);
                    // When no payment is found, the failure is delivered but wallet.clear() is not
                    // called, unlike the success path.
                    if (payment == null) {
                        ResultCallback cont = (ResultCallback) wallet.callback;
                        // A missing callback only skips delivery; the pending id has already been
                        // reset.
                        if (cont != null) {
                            cont.deliver(new WithdrawalFailure("Can't find payment for withdrawal continuation."));
                        }
                    } else {
                        // The redirect may be null, and it is wrapped in WithdrawalRedirect either
                        // way.
                        PaymentRedirect redirect = payment.getRedirect() == null ? null : payment.getRedirect();
                        ResultCallback cont = (ResultCallback) wallet.callback;
                        if (cont != null) {
                            cont.deliver(new WithdrawalRedirect(redirect));
                        }
                        wallet.clear();
                    }
                    break;
                }
                break;
            }
            case 1: {
                Integer paymentId = (Integer) wallet.pendingRequestId;
                if (paymentId != null && paymentId == resultCode) {
                    wallet.pendingRequestId = 0;
                    ResultCallback cont = (ResultCallback) wallet.callback;
                    if (cont != null) {
                        cont.deliver(new WithdrawalFailure("Can't complete withdrawal."));
                    }
                    // This branch clears the host after delivering, whether or not a callback was
                    // present.
                    wallet.clear();
                    break;
                }
                break;
            }
            default: {
                Integer paymentId = (Integer) wallet.pendingRequestId;
                if (paymentId != null && paymentId == resultCode) {
                    wallet.pendingRequestId = 0;
                    // The verification results are read from the same PaymentBase and passed
                    // through as they are.
                    List<PaymentVerify> result = ((PaymentBase) wallet.paymentBase).getVerificationResult();
                    ResultCallback cont = (ResultCallback) wallet.callback;
                    if (cont != null) {
                        cont.deliver(new VerificationResult(result));
                    }
                    wallet.clear();
                    break;
                }
                break;
            }
        }
    }
}
