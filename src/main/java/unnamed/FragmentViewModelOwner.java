/*
 * Gives a fragment its own lifecycle, saved-state registry and ViewModel store, so ViewModels can
 * be scoped to it. initialize creates the lifecycle and saved-state objects lazily. getLifecycle,
 * getViewModelStore and getSavedStateRegistry each call it first, and the first call also runs the
 * onInitialized callback once. The default factory and creation extras come from the fragment,
 * while this object is given as the ViewModel store owner.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public final class FragmentViewModelOwner implements LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    public final Fragment fragment;
    public final ViewModelStore viewModelStore;
    public final Runnable onInitialized;
    /**
     * Null until initialize runs; it also serves as the flag that initialization has happened.
     */
    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateRegistryController savedStateController = null;
    public ViewModelProvider.Factory defaultFactory;

    public FragmentViewModelOwner(Fragment fragment, ViewModelStore viewModelStore, Runnable onInitialized) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
        this.onInitialized = onInitialized;
    }

    @Override
    public final Lifecycle getLifecycle() {
        initialize();
        return lifecycleRegistry;
    }

    /**
     * Does not call initialize, so a getter or initialize must have run before any event is sent;
     * otherwise the registry is still null.
     */
    public final void handleLifecycleEvent(Lifecycle.Event event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    public final void initialize() {
        if (lifecycleRegistry == null) {
            // Assigned before anything else, so that when performAttach and
            // enableSavedStateHandles call back into getLifecycle or getSavedStateRegistry,
            // initialize sees a non-null registry and does not run this block again.
            lifecycleRegistry = new LifecycleRegistry(this);
            savedStateController = SavedStateRegistryController.create(this);
            savedStateController.performAttach();
            // Runs after performAttach, so the registry it registers with is already attached.
            SavedStateHandleSupport.enableSavedStateHandles(this);
            // The callback runs only once, after the lifecycle and saved-state objects it might
            // use exist.
            onInitialized.run();
        }
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        initialize();
        return viewModelStore;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        initialize();
        return savedStateController.getSavedStateRegistry();
    }

    /**
     * The fragment's own factory, cached on first use.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        if (defaultFactory == null) {
            defaultFactory = fragment.getDefaultViewModelProviderFactory();
        }
        return defaultFactory;
    }

    @Override
    public final CreationExtras getDefaultViewModelCreationExtras() {
        // Walks the ContextWrapper chain from the application context until an Application is
        // found. If a non-wrapper is reached first, application stays null and APPLICATION_KEY is
        // left out.
        Application application = null;
        Context context = fragment.requireContext().getApplicationContext();
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            if (context instanceof Application) {
                application = (Application) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        MutableCreationExtras extras = new MutableCreationExtras();
        if (application != null) {
            extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, application);
        }
        // Saved state is read through the fragment's registry, while ViewModels are kept in this
        // owner's store.
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, fragment);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        Bundle args = fragment.getArguments();
        // Fragment arguments, when present, become the default values of a SavedStateHandle.
        if (args != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, args);
        }
        return extras;
    }
}
