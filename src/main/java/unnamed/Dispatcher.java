/*
 * Keeps one lazily created Dispatcher whose handler, bound to the main looper, queues the
 * runnables posted to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, in the order they are posted.
 */
public final class Dispatcher {
    private static Dispatcher instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
