package unnamed;

import java.util.concurrent.Executor;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DispatchingExecutor implements Executor {
    public final Dispatcher5 dispatcher;

    public DispatchingExecutor(Dispatcher5 dispatcher5) {
        this.dispatcher = dispatcher5;
    }

    @Override
    public void execute(Runnable command) {
        Dispatcher5 d = this.dispatcher;
        // Executor supplies no context, so the dispatch decision rests on the dispatcher alone.
        EmptyContext emptyContext = EmptyCoroutineContext.INSTANCE;
        // Runs inline when the dispatcher does not need to dispatch.
        if (DispatchedTaskUtils.isDispatchNeeded(d, emptyContext)) {
            DispatchedTaskUtils.dispatchSafely(d, emptyContext, command);
        } else {
            command.run();
        }
    }

    @Override
    public String toString() {
        // Reports the dispatcher's text so logs show where commands run.
        return this.dispatcher.toString();
    }
}
