/*
 * Adapts a coroutine dispatcher to Executor, so code that takes an Executor runs its commands
 * through the dispatcher; toString reports the dispatcher.
 */
package unnamed;

import java.util.concurrent.Executor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchingExecutor implements Executor {
    public final CoroutineDispatcher dispatcher;

    public DispatchingExecutor(CoroutineDispatcher dispatcher5) {
        this.dispatcher = dispatcher5;
    }

    @Override
    public void execute(Runnable command) {
        CoroutineDispatcher d = this.dispatcher;
        // The same empty context is both checked and passed, so the dispatcher decides without any
        // job or other context elements.
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        // Runs inline when the dispatcher does not need to dispatch.
        if (d.isDispatchNeeded(emptyContext)) {
            d.dispatch(emptyContext, command);
        } else {
            // Here the command finishes before execute returns, and any exception it throws
            // reaches the caller of execute.
            command.run();
        }
    }

    @Override
    public String toString() {
        return this.dispatcher.toString();
    }
}
