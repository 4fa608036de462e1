/*
 * Builds one shared converter from the provider's webkit-to-compat converter when the class loads.
 */
package unnamed;

public abstract class WebkitCompatConverters {
    public static final ComponentBridge converter = new ComponentBridge(WebViewProviderHolder.PROVIDER.getWebkitToCompatConverter());
}
