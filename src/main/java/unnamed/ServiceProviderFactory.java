/*
 * Provider whose get builds one of two objects depending on mode, pulling the parts from three
 * injected providers. Each call builds a new object.
 */
package unnamed;

import android.content.Context;

public final class ServiceProviderFactory implements Provider2 {

    public final byte mode;
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;
    public final Provider2 thirdProvider;

    public ServiceProviderFactory(Provider2 firstProvider, Provider2 secondProvider, Provider2 thirdProvider, byte mode) {
        this.mode = mode;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // The providers are cast to concrete types for each mode, so the constructor must receive
        // providers that match the mode, or get throws ClassCastException.
        switch (this.mode) {
            case 0:
                // The context is read from the provider's instance field rather than through get.
                Context context = (Context)((InstanceProvider)this.firstProvider).instance;
                DatabaseHelper dbHelper = (DatabaseHelper)this.secondProvider.get();
                ChannelConfig channel = (ChannelConfig)((ChannelConfigProvider)this.thirdProvider).get();
                return new ChannelHolder2(context, dbHelper, channel, (byte) 25);
            default:
                // Only this branch constructs its own TimeSource and Utf8Checker; the three
                // providers supply the store, the database request and the executor.
                TimeSource timeSource = new TimeSource((byte) 1);
                Utf8Checker utf8Checker = new Utf8Checker((byte) 0);
                StoreHandle store = (StoreHandle)((StoreHandleProvider)this.firstProvider).get();
                DbRequest dbRequest = (DbRequest)((AppComponentsProvider)this.secondProvider).get();
                TaskExecutor executor = (TaskExecutor)((ExecutorSupplier)this.thirdProvider).get();
                return new TransportService(timeSource, utf8Checker, store, dbRequest, executor);
        }
    }
}
