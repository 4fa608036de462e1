/*
 * Provider that builds a new ServiceConfigurator on each get call. It pulls an Executor, two
 * DatabaseHelper values and a ChannelHolder2 from its four injected providers.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorSupplier implements Provider2 {
    public final ServiceProviderFactory config;
    public final Provider2 executor;
    public final Provider2 logger;
    public final Provider2 store;

    public ExecutorSupplier(Provider2 provider2, Provider2 provider22, ServiceProviderFactory serviceProviderFactory, Provider2 provider23) {
        this.executor = provider2;
        this.store = provider22;
        this.config = serviceProviderFactory;
        this.logger = provider23;
    }

    @Override
    public final Object get() {
        // The casts fix what each provider must yield, and a wrong type makes get throw
        // ClassCastException. The constructor arguments are passed in the order executor, store,
        // config, logger.
        return new ServiceConfigurator((Executor) this.executor.get(), (DatabaseHelper) this.store.get(), (ChannelHolder2) this.config.get(), (DatabaseHelper) this.logger.get());
    }
}
