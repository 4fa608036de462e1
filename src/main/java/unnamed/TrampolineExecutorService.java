/*
 * Fixed-size thread pool service with one thread per available processor; core threads end after
 * 60 idle seconds. execute() can run tasks on the calling thread when that thread has a deque in
 * pendingTasks. A task submitted from inside such an inline task is queued to run after it rather
 * than nested; otherwise tasks are wrapped and handed to the pool. Every other ExecutorService
 * method forwards to the pool, and close() shuts the pool down and waits for it.
 */
package unnamed;

import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TrampolineExecutorService implements ExecutorService, AutoCloseable {

    /**
     * Per-thread deque of inline tasks. While it is set and holds at most one task, execute runs
     * work on the calling thread instead of the pool.
     */
    public static final ThreadLocal pendingTasks = new ThreadLocal<>();

    public final ThreadPoolExecutor pool;

    public TrampolineExecutorService() {
        ThreadFactory defaultFactory = Executors.defaultThreadFactory();
        int coresCount = Runtime.getRuntime().availableProcessors();
        // An unbounded queue keeps the pool at its core size and never rejects tasks for lack of
        // capacity while it runs.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        DelegatingThreadFactory threadFactory = new DelegatingThreadFactory(defaultFactory);
        pool = new ThreadPoolExecutor(
            coresCount, coresCount,
            60L, TimeUnit.SECONDS,
            queue,
            threadFactory
        );
        // Core threads may time out, so an idle pool holds no threads after 60 seconds.
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return pool.awaitTermination(timeout, unit);
    }

    @Override
    public final void close() {
        if ((ExecutorService) this == ForkJoinPool.commonPool()) {
            return;
        }
        // An already terminated pool needs no shutdown or wait.
        if (pool.isTerminated()) {
            return;
        }
        shutdown();
        boolean interrupted = false;
        // Waits in one-day slices until the pool terminates. The first interrupt triggers
        // shutdownNow, and waiting then continues.
        while (true) {
            try {
                if (pool.awaitTermination(1L, TimeUnit.DAYS)) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    shutdownNow();
                    interrupted = true;
                }
            }
        }
        // The interrupt is restored after waiting so callers still see it.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        Deque pt = (Deque) pendingTasks.get();
        // With an empty deque the call runs the task itself. With one entry, meaning a task is
        // already running inline, the new task queues behind it. With two or more entries, the
        // task goes to the pool instead.
        if (pt != null && pt.size() <= 1) {
            pt.add(runnable);
            // Only the outermost call drains the queue; nested calls just enqueue
            if (pt.size() <= 1) {
                RuntimeException failure = null;
                // Tasks run in FIFO order, and each is removed only after it finishes. During its
                // run the deque still counts it, which makes nested calls enqueue instead of
                // recursing.
                do {
                    try {
                        runnable.run();
                    } catch (RuntimeException e) {
                        // A failing task does not stop the drain. The first RuntimeException is
                        // kept, later ones are attached as suppressed, and it is thrown once the
                        // queue is empty. Errors are not caught and end the drain.
                        if (failure == null) {
                            failure = e;
                        } else {
                            failure.addSuppressed(e);
                        }
                    }
                    pt.removeFirst();
                    runnable = (Runnable) pt.peekFirst();
                } while (runnable != null);
                if (failure != null) {
                    throw failure;
                }
            }
            return;
        }
        PrioritizedRunnable pr = new PrioritizedRunnable(runnable, (byte) 4);
        pool.execute(pr);
    }

    @Override
    public final List invokeAll(Collection tasks) throws InterruptedException {
        return pool.invokeAll(tasks);
    }

    @Override
    public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return pool.invokeAny(tasks);
    }

    @Override
    public final boolean isShutdown() {
        return pool.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return pool.isTerminated();
    }

    @Override
    public final void shutdown() {
        pool.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return pool.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        // submit always goes to the pool, bypassing the inline path that execute offers.
        return pool.submit(runnable);
    }

    @Override
    public final String toString() {
        return pool.toString();
    }

    @Override
    public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return pool.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return pool.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        return pool.submit(runnable, result);
    }

    @Override
    public final Future submit(Callable callable) {
        return pool.submit(callable);
    }
}
