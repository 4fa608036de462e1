/*
 * Builds a new DbRequest on every get() call. The context is read from a holder, and the registry,
 * three DatabaseHelper values, a ChannelHolder2 and an Executor each come from their own provider,
 * called once per get() in a fixed order. The result is then filled in field by field. A
 * ModeHolder made with byte 1 and a Utf8Checker made with byte 0 are created for each request, so
 * no two requests share them.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AppComponentsProvider implements Provider2 {
    public final InstanceHolder contextHolder;
    public final Provider2 registryProvider;
    public final Provider2 databaseProvider;
    public final ServiceProviderFactory serviceProviderFactory;
    public final Provider2 executorProvider;
    public final Provider2 secondaryDatabaseProvider;
    public final Provider2 tertiaryDatabaseProvider;

    public AppComponentsProvider(InstanceHolder contextHolder, Provider2 registryProvider, Provider2 databaseProvider, ServiceProviderFactory serviceProviderFactory, Provider2 executorProvider, Provider2 secondaryDatabaseProvider, Provider2 tertiaryDatabaseProvider) {
        this.contextHolder = contextHolder;
        this.registryProvider = registryProvider;
        this.databaseProvider = databaseProvider;
        this.serviceProviderFactory = serviceProviderFactory;
        this.executorProvider = executorProvider;
        this.secondaryDatabaseProvider = secondaryDatabaseProvider;
        this.tertiaryDatabaseProvider = tertiaryDatabaseProvider;
    }

    @Override
    public final Object get() {
        // The context comes straight from the holder's instance field rather than from a get()
        // call, so it is whatever object the holder holds at that moment.
        Context context = (Context) this.contextHolder.instance;
        ComponentRegistry registry = (ComponentRegistry) this.registryProvider.get();
        DatabaseHelper database = (DatabaseHelper) this.databaseProvider.get();
        // The object from the factory is cast to ChannelHolder2, so a factory that returns any
        // other type fails here with ClassCastException.
        ChannelHolder2 channelHolder = (ChannelHolder2) this.serviceProviderFactory.get();
        Executor executor = (Executor) this.executorProvider.get();
        DatabaseHelper secondaryDatabase = (DatabaseHelper) this.secondaryDatabaseProvider.get();
        ModeHolder mode = new ModeHolder((byte) 1);
        Utf8Checker utf8Checker = new Utf8Checker((byte) 0);
        DatabaseHelper tertiaryDatabase = (DatabaseHelper) this.tertiaryDatabaseProvider.get();
        // DbRequest is built empty and every dependency is assigned afterwards, so a field added
        // to DbRequest stays unset unless a line is added here.
        DbRequest request = new DbRequest();
        request.context = context;
        request.registry = registry;
        request.database = database;
        request.channelHolder = channelHolder;
        request.executor = executor;
        request.secondaryDatabase = secondaryDatabase;
        request.mode = mode;
        request.utf8Checker = utf8Checker;
        request.tertiaryDatabase = tertiaryDatabase;
        return request;
    }
}
