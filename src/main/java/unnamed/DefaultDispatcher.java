/*
 * Forwards dispatch and dispatchYield to Dispatchers.getDefault(), which is captured once per
 * instance in pool, and exposes that pool as an Executor. close refuses to run because the pool is
 * the library's default.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * The shared dispatcher for CPU work: the coroutine library's default pool, under the name the
 * app's code uses.
 */
public final class DefaultDispatcher extends ExecutorCoroutineDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    public final CoroutineDispatcher pool = Dispatchers.getDefault();

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        pool.dispatch(context, runnable);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable runnable) {
        pool.dispatchYield(context, runnable);
    }

    @Override
    public final Executor getExecutor() {
        // The executor wraps the same pool, so tasks given to it run alongside dispatched
        // coroutines.
        return ExecutorsKt.asExecutor(pool);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
}
