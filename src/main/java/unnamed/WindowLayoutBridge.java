/*
 * Registers a window-layout listener on a component object through reflection, loading classes
 * from the given ClassLoader. A dynamic Consumer proxy routes layout callbacks to a
 * LayoutProxyHandler built from the model and callback. The returned ListenerRegistration holds
 * the remove method, the component and the proxy, so the listener can be removed later.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class WindowLayoutBridge {
    public final ClassLoader loader;

    public WindowLayoutBridge(ClassLoader loader, byte mode) {
        switch (mode) {
            case 1:
                this.loader = loader;
                return;
            default:
                this.loader = loader;
                return;
        }
    }

    public final ListenerRegistration registerLayoutListener(Object layoutComponent, ModelSpec model, Activity activity, WindowLayoutInfoFunction callback) {
        try {
            Object[] objArr = new Object[2];
            objArr[0] = activity;
            LayoutProxyHandler layoutProxyHandler = new LayoutProxyHandler(model, callback);
            Class[] clsArr = new Class[2];
            clsArr[0] = Activity.class;
            Class[] proxyInterfaces = new Class[1];
            ClassLoader loader = this.loader;
            // Consumer is loaded through this same loader, so the proxy and the method lookups
            // below use one Consumer class.
            proxyInterfaces[0] = loader.loadClass("java.util.function.Consumer");
            // Consumer proxy forwarding layout updates to the handler
            Object consumer = Proxy.newProxyInstance(loader, proxyInterfaces, layoutProxyHandler);
            Class componentClass = layoutComponent.getClass();
            clsArr[1] = loader.loadClass("java.util.function.Consumer");
            objArr[1] = consumer;
            // Looks up addWindowLayoutInfoListener(Activity, Consumer) on the component's runtime
            // class and calls it with the activity and the proxy.
            componentClass.getMethod("addWindowLayoutInfoListener", clsArr).invoke(layoutComponent, objArr);
            Class removeOwner = layoutComponent.getClass();
            Class consumerClass = loader.loadClass("java.util.function.Consumer");
            Method removeMethod = removeOwner.getMethod("removeWindowLayoutInfoListener", consumerClass);
            return new ListenerRegistration(removeMethod, layoutComponent, consumer);
        } catch (Throwable th) {
            // Reflection errors such as NoSuchMethodException or InvocationTargetException
            // propagate as thrown, without being wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
