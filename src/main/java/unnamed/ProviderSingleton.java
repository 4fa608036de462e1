/*
 * Stateless ProviderType with one shared INSTANCE and no fields.
 */
package unnamed;

public final class ProviderSingleton implements ProviderType {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();
}
