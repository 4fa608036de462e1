/*
 * A dialog button handler written as a Kotlin function: invoke compares the pressed button with
 * DialogButton.OK by identity and always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.syronix.metatrader5.ui.payments.ui.PaymentWebViewFragment;

/**
 * The answer to "leave the payment page?": OK leaves without cancelling the payment, which is
 * still processing; any other button stays on the page.
 */
public final class LeaveAction implements Function1<Object, Object> {
    public final byte kind;
    public final PaymentWebViewFragment fragment;

    public LeaveAction(PaymentWebViewFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object button) {
        if (button == DialogButton.OK) {
            // Any other button, null included, leaves the fragment where it is.
            this.fragment.navigateBack(false);
        }
        return Unit.INSTANCE;
    }
}
