/*
 * Produces a ViewModelStoreOwner on demand, either directly from target or by delegating one level
 * to another OwnerProvider, chosen by the lowest bit of kind.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The owner producers of a fragment's view model: an even kind gives its target, the fragment
 * itself; the odd kind after it asks the OwnerProvider it wraps for that owner.
 */
public final class OwnerProvider extends LambdaBase implements Action {
    public final byte kind;
    public final Object target;

    public OwnerProvider(Object obj, byte kind) {
        super(0);
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Only the lowest bit counts: kinds 4 and 6 return target, kinds 5 and 7 delegate.
        if ((this.kind & 1) == 0) {
            return (ViewModelStoreOwner) this.target;
        }
        return (ViewModelStoreOwner) ((OwnerProvider) this.target).invoke();
    }
}
