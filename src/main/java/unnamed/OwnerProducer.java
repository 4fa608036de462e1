/*
 * Supplies a view-model store owner lazily. Kind 2 returns the fragment held as target; any other
 * kind calls invoke on the OwnerProducer held as target, so one producer can wrap another.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;

/**
 * The owner producers of the account type screen's view model: kind 2 gives the fragment itself,
 * kind 3 asks the producer it wraps for that owner.
 */
public final class OwnerProducer extends LambdaBase implements Action {
    public final byte kind;
    public final Object target;

    public OwnerProducer(Object obj, byte kind) {
        super(0);
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 2:
                return (AccountTypeFragment) obj;
            default:
                // Every kind other than 2 lands here, so target must then be an OwnerProducer
                // whose result is a ViewModelStoreOwner, or the casts throw ClassCastException.
                return (ViewModelStoreOwner) ((OwnerProducer) obj).invoke();
        }
    }
}
