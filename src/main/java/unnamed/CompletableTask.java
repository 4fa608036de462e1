/*
 * Holds a task's result, exception and completion flag, read under a single lock, together with
 * the listeners waiting on it. a and b wrap success and failure listeners with the background
 * executor's config and pass them to addListener. addListener either queues a listener or, once
 * the task is completed, dispatches it at once. notifyListeners dispatches the queue in order and
 * then drops it.
 */
package unnamed;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;

public final class CompletableTask extends Task {
    public Object result;
    public Exception exception;
    public boolean completed;
    public final Object lock = new Object();
    public ArrayList listeners = new ArrayList();

    @Override
    public final CompletableTask a(SuccessListener listener) {
        TaskExecutor executor = BackgroundExecutor.INSTANCE.executorConfig;
        addListener(new ListenerEntry(executor, listener));
        return this;
    }

    @Override
    public final CompletableTask b(FailureListener listener) {
        TaskExecutor executor = BackgroundExecutor.INSTANCE.executorConfig;
        addListener(new ListenerEntry(executor, listener));
        return this;
    }

    @Override
    public final Object getResult() {
        Object obj;
        synchronized (this.lock) {
            Exception exc = this.exception;
            if (exc != null) {
                // A stored exception takes precedence over result and reaches the caller wrapped
                // in a RuntimeException.
                throw new RuntimeException(exc);
            }
            obj = this.result;
        }
        return obj;
    }

    @Override
    public final boolean e() {
        boolean z;
        synchronized (this.lock) {
            // Reports success only when the task is completed with no exception; an unfinished
            // task gives false.
            z = this.completed && this.exception == null;
        }
        return z;
    }

    @Override
    public final Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    public final void addListener(ListenerEntry entry) {
        boolean z;
        synchronized (this.lock) {
            // The inner block takes the same monitor again, which Java allows because monitors are
            // reentrant.
            synchronized (this.lock) {
                z = this.completed;
            }
            if (!z) {
                this.listeners.add(entry);
            }
        }
        // Dispatch happens after the lock is released, so a listener added to a finished task runs
        // on the calling thread without holding lock.
        if (z) {
            entry.dispatch(this);
        }
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                ListenerEntry entry = (ListenerEntry) obj;
                // Unchecked exceptions from a listener propagate unchanged; checked ones are
                // wrapped in a RuntimeException.
                try {
                    entry.dispatch(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            // After dispatch the queue reference is cleared.
            this.listeners = null;
        }
    }
}
