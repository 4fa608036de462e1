/*
 * getFragmentFactory, wrap and a all return the same Hilt factory built for the fragment over the
 * given delegate.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The view-model factory of an injected fragment: Hilt's, which builds the injected view models
 * from the fragment's component and leaves the others to the fragment's own default factory.
 */
public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        // The delegate is passed through unchanged, and nothing is cached here.
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    public static ViewModelProvider.Factory wrap(Fragment fragment, ViewModelProvider.Factory delegate) {
        // wrap and a add no logic, so callers may use any of the three names.
        return getFragmentFactory(fragment, delegate);
    }

    public static ViewModelProvider.Factory a(Fragment fragment, ViewModelProvider.Factory delegate) {
        return getFragmentFactory(fragment, delegate);
    }
}
