package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Holds an executor together with a lock object and a list of tasks.
 */
public final class TaskQueue {

    public final ArrayList tasks;
    public final Executor executor;
    public final Object lock;

    public boolean isScheduled;

    public TaskQueue(Executor executor, QueueListener listener) {
        executor.getClass();
        this.executor = executor;
        lock = new Object();
        tasks = new ArrayList();
    }

}
