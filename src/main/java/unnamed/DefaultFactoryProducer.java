/*
 * Supplies a view model factory each time it is invoked. The lazily held owner is resolved first,
 * and its default factory wins when it has one. Otherwise the fragment's own default factory is
 * returned.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

/**
 * The factory producer of a fragment's view model: the default factory of the lazily obtained
 * store owner, or the fragment's own when the owner has none.
 */
public final class DefaultFactoryProducer extends LambdaBase implements Action {
    public final byte kind;
    public final Fragment fragment;
    public final Lazy2 owner;

    public DefaultFactoryProducer(Fragment fragment, Lazy2 owner, byte kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The owner is read only here, when a factory is asked for, not when this producer is
        // built.
        Object storeOwner = this.owner.getValue();
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            Object factory = ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelProviderFactory();
            // A null default factory from the owner also falls through to the fragment's factory.
            if (factory != null) {
                return factory;
            }
        }
        return this.fragment.getDefaultViewModelProviderFactory();
    }
}
