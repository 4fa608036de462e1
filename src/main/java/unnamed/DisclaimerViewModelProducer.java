/*
 * Supplies the activity's view-model store, creation extras and factory, one per kind. A view
 * model built from them belongs to the activity and is shared with the activity's other fragments.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The producers of a view model shared with the fragment's activity: the activity's store (0),
 * its creation extras (1) and its factory (any other kind).
 */
public final class DisclaimerViewModelProducer extends LambdaBase implements Action {
    public final byte kind;
    public final Fragment fragment;

    public DisclaimerViewModelProducer(Fragment fragment, byte kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so these producers work only while it is attached.
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
