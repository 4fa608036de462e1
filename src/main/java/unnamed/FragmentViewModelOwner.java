package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * Lifecycle, saved-state and view-model owner for a fragment. Everything is built lazily on first
 * access.
 */
public final class FragmentViewModelOwner implements LifecycleOwner, SavedStateRegistryOwner, ScreenProvider {
    public final androidx.fragment.app.b fragment;
    public final ViewModelStore viewModelStore;
    public final OnInitializedCallback onInitialized;
    public Lifecycle2 lifecycleRegistry = null;
    public NewOrderUseCase savedStateController = null;
    public ViewModelFactory defaultFactory;

    public FragmentViewModelOwner(androidx.fragment.app.b fragment, ViewModelStore viewModelStore, OnInitializedCallback onInitialized) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
        this.onInitialized = onInitialized;
    }

    @Override
    public final Lifecycle2 getLifecycle() {
        initialize();
        return lifecycleRegistry;
    }

    /**
     * This does not call initialize, so it needs getLifecycle or initialize to have run first.
     * Otherwise lifecycleRegistry is still null.
     */
    public final void handleLifecycleEvent(LifecycleEvent event) {
        lifecycleRegistry.handleEvent(event);
    }

    /**
     * Runs once: the null lifecycleRegistry is the only "not yet built" flag.
     */
    public final void initialize() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new Lifecycle2(this);
            SavedStateRegistryAttacher attacher = new SavedStateRegistryAttacher(this, new ChartHolder(this, (byte) 23));
            savedStateController = new NewOrderUseCase(attacher, (byte) 11);
            // The registry and controller exist before attach and the callback run, so the
            // callback can reach both.
            attacher.attach();
            onInitialized.run();
        }
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        initialize();
        return viewModelStore;
    }

    @Override
    public final NewOrderUseCase getSavedStateController() {
        initialize();
        return (NewOrderUseCase) savedStateController.payload;
    }

    @Override
    public final ViewModelFactory getDefaultFactory() {
        androidx.fragment.app.b owner = fragment;
        ViewModelFactory providedFactory = owner.h();
        // A factory from the fragment that differs from its V0 field wins, and it replaces the
        // cached default.
        if (!providedFactory.equals(owner.V0)) {
            defaultFactory = providedFactory;
            return providedFactory;
        }
        if (defaultFactory == null) {
            Application application = null;
            Context context = owner.i0().getApplicationContext();
            // Unwraps ContextWrapper layers until an Application is found. If the chain ends
            // without one, application stays null.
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
            // Built once and cached, so later calls reuse the same factory.
            defaultFactory = new SavedStateViewModelFactory(application, owner, owner.f);
        }
        return defaultFactory;
    }

    @Override
    public final CreationExtras getCreationExtras() {
        Application application = null;
        androidx.fragment.app.b owner = fragment;
        Context context = owner.i0().getApplicationContext();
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
        CreationExtras extras = new CreationExtras(0);
        // The application and the arguments keys are added only when present. The two owner keys
        // are always set.
        if (application != null) {
            extras.map.put(ViewModelKeys.APPLICATION_KEY, application);
        }
        extras.map.put(SavedStateKeys.OWNER_KEY, owner);
        extras.map.put(SavedStateKeys.STORE_OWNER_KEY, this);
        Bundle args = owner.f;
        if (args != null) {
            extras.map.put(SavedStateKeys.ARGUMENTS_KEY, args);
        }
        return extras;
    }
}
