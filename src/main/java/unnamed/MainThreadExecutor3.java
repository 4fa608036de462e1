/*
 * Provides an executor base with a fixed pool of four threads named by a factory, a volatile
 * handler field with its lock object, and a helper that builds an asynchronous Handler for a given
 * looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadExecutor3 extends ExecutorBase {
    public final Object lock = new Object();

    public volatile Handler handler;

    public final ExecutorService executor = Executors.newFixedThreadPool(
            4, new ThreadNamingFactory((byte) 1));

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return ExecutorFactory.createAsync(looper);
        }
        // Before API 28 the async Handler constructor is hidden, so it is reached through reflection
        try {
            Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
            // The true flag makes the handler's messages asynchronous, and null means no callback.
            return (Handler) Handler.class.getDeclaredConstructor(parameterTypes).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // If the hidden constructor is missing or cannot be accessed, a plain synchronous
            // Handler on the same looper is returned instead.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            // A constructor that throws falls back the same way.
            return new Handler(looper);
        }
    }
}
