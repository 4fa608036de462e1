/*
 * On class load, registers a ProviderAdapter wrapping a ProviderFactory under a newly created key
 * in the shared registry; provider starts null.
 */
package unnamed;

public abstract class ProviderRegistry {

    public static volatile ComponentList provider;

    static {
        final RegistryHolder p = RegistryHolder.instance;
        RegistrationKey h = RegistrationKey.create();
        final ProviderFactory factory = new ProviderFactory((byte)5);
        p.registrar.register(h, new ProviderAdapter(factory, (byte)1));
    }
}
