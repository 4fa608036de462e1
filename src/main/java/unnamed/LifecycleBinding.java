/*
 * Binds a view model, read from the provider's holder, to a lifecycle. attach registers the model
 * under key with the registry and starts observing. ON_DESTROY stops observing and resets
 * attached, so a later attach can run again.
 */
package unnamed;

public final class LifecycleBinding implements LifecycleObserver, AutoCloseable {
    public final String key;
    public final Session2 provider;
    public boolean attached;

    public LifecycleBinding(String key, Session2 provider) {
        this.key = key;
        this.provider = provider;
    }

    public void attach(NewOrderUseCase registry, Lifecycle2 lifecycleOwner) {
        if (!attached) {
            attached = true;
            lifecycleOwner.addObserver(this);

            ViewModel viewModel = (ViewModel) provider.holder.model;
            registry.register(key, viewModel);
        } else {
            // A second attach before ON_DESTROY only logs a warning, so the model is not
            // registered twice.
            Logger2.warn("Already attached to lifecycleOwner");
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void onStateChanged(VersionedSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            attached = false;
            source.getVersionInfo().removeObserver(this);
        }
    }
}
