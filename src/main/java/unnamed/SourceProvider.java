/*
 * get returns the fragment that the kind names, cast to its class. For any other kind, it treats
 * target as another SourceProvider and returns what that one gives, as a ViewModelStoreOwner.
 * invoke is the Action entry point and only calls get. Each cast only checks the type; the same
 * object is returned.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment;
import net.syronix.metatrader5.ui.accounts.fragments.OpenAccountFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;
import net.syronix.metatrader5.ui.passkey.PasskeysFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentInvoiceFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentListFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;

/**
 * The owner producers of a fragment's view model: an even kind gives the fragment itself, the odd
 * kind after it asks the producer it wraps for that owner.
 */
public final class SourceProvider extends LambdaBase implements Action {
    public final byte kind;
    public final Object target;

    public SourceProvider(Object obj, byte kind) {
        super(0);
        this.kind = kind;
        this.target = obj;
    }

    /**
     * A target of another type than the kind names throws ClassCastException.
     */
    public final Object get() {
        Object obj = this.target;
        switch (this.kind) {
            case 2:
                return (KeysFragment) obj;
            case 14:
                return (OpenAccountFragment) obj;
            case 16:
                return (PasskeysFragment) obj;
            case 18:
                return (PaymentInvoiceFragment) obj;
            case 20:
                return (PaymentListFragment) obj;
            case 22:
                return (PaymentMethodFragment) obj;
            case 24:
                return (PersonalDataFragment) obj;
            case 26:
                return (FinanceDataFragment) obj;
            default:
                // Every kind not listed, odd or even, lands here. For example, kind 3 holding a
                // SourceProvider of kind 2 returns that provider's KeysFragment. Nested wrappers
                // unwrap one after another until a listed kind is reached, and a target that is
                // not a SourceProvider throws ClassCastException.
                return (ViewModelStoreOwner) ((SourceProvider) obj).get();
        }
    }

    @Override
    public final Object invoke() {
        return get();
    }
}
