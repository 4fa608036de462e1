package unnamed;

import javax.inject.Provider;

/**
 * Holds the lazily created dependencies of a component scope.
 */
public final class DependencyHolder implements InstallerProvider {
    public final AppComponent scope;
    public final Provider primaryLazy;
    public final Provider secondaryLazy;

    /**
     * Field initializers run before the constructor body, so self already equals this when the
     * providers get it.
     */
    public final DependencyHolder self = this;

    public DependencyHolder(AppComponent scope, OutputType outputType) {
        super();
        this.scope = scope;
        // Each provider is wrapped once here. outputType is not stored.
        primaryLazy = DoubleCheckProvider.wrapIfNeeded(new DependencyProvider(scope, self, 0));
        secondaryLazy = DoubleCheckProvider.wrapIfNeeded(new DependencyProvider(scope, self, 1));
    }

    /** A new store link opener for each link the main screen opens (NewOrderUseCase kind 1). */
    @Override
    public final Object get() {
        return new InstallerRequest();
    }
}
