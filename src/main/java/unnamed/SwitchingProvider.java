/*
 * Provider whose type byte decides what get builds. Type 0 makes a ConnectionHandler from the
 * primary provider's stored Context and the dependency provider's result. Any other type makes a
 * DatabaseHelper from fixed helper objects, the primary provider's ServiceHolder and the
 * dependency provider itself. Every get call builds a new object.
 */
package unnamed;

import android.content.Context;

public final class SwitchingProvider implements Provider2 {
    public final byte type;
    public final Provider2 primaryProvider;
    public final Provider2 dependencyProvider;

    public SwitchingProvider(Provider2 provider1, Provider2 provider2, byte type) {
        this.type = type;
        this.primaryProvider = provider1;
        this.dependencyProvider = provider2;
    }

    @Override
    public final Object get() {
        byte b = type;
        Provider2 provider = primaryProvider;
        switch (b) {
            case 0: {
                // Type 0 requires both providers to be ProviderWrapper instances; the other branch
                // casts only the primary one.
                Context context = (Context) ((ProviderWrapper) provider).instance;
                return new ConnectionHandler(context, (ChannelHolder2) ((ProviderWrapper) this.dependencyProvider).get());
            }
            default: {
                return new DatabaseHelper(new HandlerFactory((byte) 1), new Utf8Checker((byte) 0), Defaults.DEFAULT, (ServiceHolder) ((ProviderWrapper) provider).get(), this.dependencyProvider);
            }
        }
    }
}
