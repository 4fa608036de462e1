/*
 * Builds a WebView provider factory once at class load by wrapping an invocation handler as the
 * boundary interface inside a TaggedDispatcher.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderHolder {

    /**
     * Computed once when the class loads; it is null if the reflective wrapping fails.
     */
    public static final y85 PROVIDER = getProvider();

    private static y85 getProvider() {
        try {
            InvocationHandler handler = nt6.b();
            return new TaggedDispatcher((WebViewProviderFactoryBoundaryInterface)
                    ru.a(WebViewProviderFactoryBoundaryInterface.class, handler),
                    (byte) 13);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Reflection failures are logged and give a null PROVIDER.
            Logger3.logException(e);
            return null;
        } catch (ClassNotFoundException unused) {
            // A missing class yields a FallbackFactory instead of null.
            return new FallbackFactory((byte) 3);
        }
    }
}
