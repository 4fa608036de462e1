/*
 * ScheduledExecutorService that forwards each call to a ScheduledThreadPoolExecutor held in
 * executor, with lock guarding access. updatePoolSize swaps a shut-down executor for a fresh one
 * and sets the core pool to the number of entries, so the service can be used again after shutdown
 * or close. Calls that submit or query run entirely under lock, while blocking calls read the
 * executor under lock and wait outside it. close shuts down, waits, and falls back to shutdownNow
 * when interrupted.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResettableScheduledExecutor implements Executor, ScheduledExecutorService, AutoCloseable {
    /**
     * Shared by every instance and by executors recreated in updatePoolSize, so threads are named
     * the same way after a reset.
     */
    public static final ThreadNamingFactory threadFactory = new ThreadNamingFactory((byte) 0);
    public final Object lock = new Object();
    public ScheduledThreadPoolExecutor executor;

    public ResettableScheduledExecutor() {
        // One core thread and zero keep-alive. Rejected tasks go to CameraRejectionHandler instead
        // of the default abort policy.
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, threadFactory);
        scheduledThreadPoolExecutor.setKeepAliveTime(0L, TimeUnit.MILLISECONDS);
        scheduledThreadPoolExecutor.setRejectedExecutionHandler(new CameraRejectionHandler());
        this.executor = scheduledThreadPoolExecutor;
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
        ScheduledFuture schedule;
        // Holding lock stops updatePoolSize from swapping executor mid-call, so the task lands on
        // the executor that is current at that moment.
        synchronized (this.lock) {
            schedule = this.executor.schedule(callable, delay, timeUnit);
        }
        return schedule;
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit timeUnit) {
        ScheduledFuture schedule;
        synchronized (this.lock) {
            schedule = this.executor.schedule(command, delay, timeUnit);
        }
        return schedule;
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit timeUnit) {
        ScheduledFuture scheduleAtFixedRate;
        synchronized (this.lock) {
            scheduleAtFixedRate = this.executor.scheduleAtFixedRate(command, initialDelay, period, timeUnit);
        }
        return scheduleAtFixedRate;
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit timeUnit) {
        ScheduledFuture scheduleWithFixedDelay;
        synchronized (this.lock) {
            scheduleWithFixedDelay = this.executor.scheduleWithFixedDelay(command, initialDelay, delay, timeUnit);
        }
        return scheduleWithFixedDelay;
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        synchronized (this.lock) {
            // Only the current executor is shut down; a later updatePoolSize replaces it, after
            // which isShutdown reports false again.
            this.executor.shutdown();
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public final List shutdownNow() {
        List shutdownNow;
        synchronized (this.lock) {
            // Interrupts running tasks on the current executor and returns the queued tasks that
            // never started.
            shutdownNow = this.executor.shutdownNow();
        }
        return shutdownNow;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        boolean isShutdown;
        synchronized (this.lock) {
            isShutdown = this.executor.isShutdown();
        }
        return isShutdown;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        boolean isTerminated;
        synchronized (this.lock) {
            isTerminated = this.executor.isTerminated();
        }
        return isTerminated;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        ScheduledThreadPoolExecutor current;
        // Only the read of executor holds lock, so scheduling, submitting and updatePoolSize on
        // other threads proceed while this waits.
        synchronized (this.lock) {
            current = this.executor;
        }
        return current.awaitTermination(timeout, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Callable callable) {
        Future submit;
        synchronized (this.lock) {
            submit = this.executor.submit(callable);
        }
        return submit;
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable task, Object result) {
        Future submit;
        synchronized (this.lock) {
            submit = this.executor.submit(task, result);
        }
        return submit;
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable task) {
        Future submit;
        synchronized (this.lock) {
            submit = this.executor.submit(task);
        }
        return submit;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // getClass() throws NullPointerException for a null runnable before the lock is taken.
        runnable.getClass();
        synchronized (this.lock) {
            this.executor.execute(runnable);
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection collection) throws InterruptedException {
        ScheduledThreadPoolExecutor current;
        synchronized (this.lock) {
            // invokeAll and invokeAny read executor under lock and wait for their tasks outside it.
            current = this.executor;
        }
        return current.invokeAll(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        ScheduledThreadPoolExecutor current;
        synchronized (this.lock) {
            current = this.executor;
        }
        return current.invokeAll(collection, timeout, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        ScheduledThreadPoolExecutor current;
        synchronized (this.lock) {
            current = this.executor;
        }
        return current.invokeAny(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        ScheduledThreadPoolExecutor current;
        synchronized (this.lock) {
            current = this.executor;
        }
        return current.invokeAny(collection, timeout, timeUnit);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        boolean awaited;
        // Returns without waiting when the current executor has already terminated.
        boolean isTerminated = isTerminated();
        if ((ScheduledExecutorService) this == ForkJoinPool.commonPool() || isTerminated) {
            return;
        }
        shutdown();
        // i records whether an interrupt arrived. The first interrupt triggers shutdownNow, later
        // ones are absorbed, and the loop keeps waiting in one-day steps until termination.
        int i = 0;
        do {
            try {
                awaited = awaitTermination(1L, TimeUnit.DAYS);
                isTerminated = awaited;
            } catch (InterruptedException e) {
                if (i == 0) {
                    shutdownNow();
                    i = 1;
                }
            }
        } while (!isTerminated);
        // Restores the interrupt status that awaitTermination consumed, so the caller still sees
        // it.
        if (i != 0) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The core pool size follows the entry count, with a floor of 1: 3 entries give 3 core
     * threads, and 0 entries give 1.
     */
    public final void updatePoolSize(AppComponent3 cameraStateMachine) {
        cameraStateMachine.getClass();
        ThreadPoolExecutor current;
        synchronized (this.lock) {
            // A shut-down executor is replaced by one set up exactly as in the constructor; tasks
            // already submitted stay with the old one.
            if (this.executor.isShutdown()) {
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, ResettableScheduledExecutor.threadFactory);
                scheduledThreadPoolExecutor.setKeepAliveTime(0L, TimeUnit.MILLISECONDS);
                scheduledThreadPoolExecutor.setRejectedExecutionHandler(new CameraRejectionHandler());
                this.executor = scheduledThreadPoolExecutor;
            }
            current = this.executor;
        }
        // Sizing uses the executor read under lock, so it applies to the replacement if one was
        // just made.
        current.setCorePoolSize(Math.max(1, cameraStateMachine.getEntries().size()));
    }
}
