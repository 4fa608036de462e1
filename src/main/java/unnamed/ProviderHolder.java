/*
 * Process-wide singleton, created at class load, owning one ProviderCache built over a fresh
 * ProviderFactory.
 */
package unnamed;

public final class ProviderHolder {
    public static final ProviderHolder INSTANCE;
    public final ProviderCache provider;

    static {
        INSTANCE = new ProviderHolder();
    }

    public ProviderHolder() {
        ProviderFactory factory = new ProviderFactory();
        this.provider = new ProviderCache(factory);
    }
}
