/*
 * Tracks a pending task and a resource waiting behind it, with both guarded by lock. e either
 * closes an incoming resource, parks it in place of the waiting one, or wraps it in a new task
 * started through b. c closes and discards the waiting resource.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ResourceHolder extends r72 {

    public final Object lock = new Object();
    public final Executor executor;

    // guarded by lock
    public v72 pendingTask;
    public r82 pendingResource;

    public ResourceHolder(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final r82 a(u82 sink) {
        return sink.g();
    }

    @Override
    public final void c() {
        synchronized (lock) {
            if (pendingResource != null) {
                pendingResource.close();
                pendingResource = null;
            }
        }
    }

    @Override
    public final void e(r82 resource) {
        synchronized (lock) {
            // While the inherited flag u is false, each incoming resource is closed at once.
            if (!u) {
                resource.close();
                return;
            }

            if (pendingTask != null) {
                // A resource whose H().c() is not greater than that of pendingTask.b is closed.
                // For example, 5 against a running 5 is dropped, while 6 replaces any waiting
                // resource and closes it.
                if (resource.H().c() <= pendingTask.b.H().c()) {
                    resource.close();
                    return;
                }
                if (pendingResource != null) {
                    pendingResource.close();
                }
                pendingResource = resource;
                return;
            }

            // This is reached only when no task is pending; the future then gets an UnlockCallback
            // that holds an AccountProvider built from the new task.
            v72 task = new v72(resource, this);
            pendingTask = task;
            pk2 future = b(task);
            AccountProvider removeCallback = new AccountProvider(task, (byte) 28);
            cb1 directExecutor = cb1.a();
            future.a(new UnlockCallback(future, removeCallback, (byte) 0), directExecutor);
        }
    }
}
