/*
 * Handler.createAsync exists from API 28; every message posted through the returned Handler is
 * asynchronous.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers whose messages are not held back by sync barriers (asynchronous), as the coroutine
 * main dispatcher uses.
 */
public abstract class Handlers {
    public static Handler forLooper(Looper looper) {
        return Handler.createAsync(looper);
    }
}
