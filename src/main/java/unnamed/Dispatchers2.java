/*
 * Gives Java code static access to coroutine dispatchers. Six of the fields hold the same
 * DefaultDispatcher.INSTANCE, so any of them gives the same dispatcher. io and main are read once,
 * when the class is first initialized. from turns any executor into a dispatcher.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The coroutine library's dispatchers under the names the app's code reads: the default pool for
 * background work, Dispatchers.IO for blocking IO and Dispatchers.Main for the UI thread.
 */
public final class Dispatchers2 {
    public static final DefaultDispatcher DEFAULT = DefaultDispatcher.INSTANCE;
    public static final DefaultDispatcher BACKGROUND = DefaultDispatcher.INSTANCE;
    public static final DefaultDispatcher background = DefaultDispatcher.INSTANCE;
    public static final DefaultDispatcher defaultDispatcher = DefaultDispatcher.INSTANCE;
    public static final DefaultDispatcher dispatcher = DefaultDispatcher.INSTANCE;
    public static final DefaultDispatcher context = DefaultDispatcher.INSTANCE;
    public static final CoroutineDispatcher io = Dispatchers.getIO();
    public static final MainCoroutineDispatcher main = Dispatchers.getMain();

    /**
     * Private, so the class is used only through its static members.
     */
    private Dispatchers2() {
    }

    /**
     * A dispatcher that runs its tasks on executor.
     */
    public static CoroutineDispatcher from(Executor executor) {
        return ExecutorsKt.from(executor);
    }
}
