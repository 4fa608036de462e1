/*
 * Holds a single ProviderBase reference, fixed at construction.
 */
package unnamed;

public final class ProviderHolder3 {
    public final ProviderBase provider;

    public ProviderHolder3(ProviderBase provider) {
        this.provider = provider;
    }
}
