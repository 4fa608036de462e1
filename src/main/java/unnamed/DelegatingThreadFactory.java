/*
 * newThread takes its thread from the delegate but wraps the runnable. The wrapper gives the new
 * thread a fresh pendingTasks deque before the pool's work starts.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the pool threads of a TrampolineExecutorService: threads of the delegate factory that
 * first install an empty pendingTasks deque, so tasks executed from them run inline.
 */
public final class DelegatingThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public DelegatingThreadFactory(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(() -> {
            // Setting the value inside the wrapper puts it on the new thread, because this code
            // runs there. Set during newThread, it would go to the thread that asked for one.
            TrampolineExecutorService.pendingTasks.set(new ArrayDeque<>());
            runnable.run();
        });
    }
}
