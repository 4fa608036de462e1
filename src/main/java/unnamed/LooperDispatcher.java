/*
 * Wraps a Handler in a coroutine dispatcher named "Main" and keeps the handler and the flag it was
 * built from.
 */
package unnamed;

import android.os.Handler;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * The coroutine dispatcher that runs blocks on the handler's looper. With invokeImmediately set,
 * a block already on that looper runs at once instead of being posted.
 */
public final class LooperDispatcher {
    public final Handler handler;
    public final boolean invokeImmediately;
    public final MainCoroutineDispatcher dispatcher;

    public LooperDispatcher(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
        MainCoroutineDispatcher posting = HandlerDispatcherKt.from(handler, "Main");
        // Without the flag, every block is posted, even one started on that looper, so it runs
        // later from the message queue.
        this.dispatcher = invokeImmediately ? posting.getImmediate() : posting;
    }
}
