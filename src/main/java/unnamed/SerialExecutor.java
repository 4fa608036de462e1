/*
 * Serializes tasks onto a delegate executor. execute wraps each task, queues it under lock, and
 * starts it only when no task is active; scheduleNext then polls the next wrapper into active and
 * hands it to the delegate. The constructor decides the mode: a TaskExecutor gives mode 0 with
 * TaskRunnable wrappers, and a plain Executor gives mode 1 with TextSetter wrappers. Each wrapper
 * receives this executor. While active is non-null, new tasks only queue, so the queue moves on
 * only when scheduleNext is called again.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Modes 0 and 1 run queued tasks one after another on the delegate.
// Mode 2 forwards each task to the executor kept in "lock" and reports rejected tasks.
public final class SerialExecutor implements Executor {
    public final byte mode;
    
    /**
     * execute and scheduleNext both hold this lock while they touch tasks and active.
     */
    public final Object lock;
    public final Object tasks;
    /**
     * Holds the wrapper last handed to the delegate, or null once the queue was found empty. Null
     * tells execute to start the queue itself.
     */
    public Object active;
    
    public final Object delegate;
    
    public SerialExecutor(TaskExecutor taskExecutor) {
        this.mode = 0;
        this.lock = new Object();
        this.tasks = new ArrayDeque<Runnable>();
        this.delegate = taskExecutor;
    }
    
    public final void scheduleNext() {
        switch (mode) {
            case 0: {
                synchronized (this.lock) {
                    Object tasks = this.tasks;
                    
                    // An empty queue yields null, which resets active so the next execute starts
                    // scheduling again.
                    Runnable nextTask = (Runnable) ((ArrayDeque<?>) tasks).poll();
                    this.active = nextTask;
                    
                    if (nextTask != null) {
                        TaskExecutor executor = (TaskExecutor) this.delegate;
                        
                        // The delegate is called while lock is still held.
                        executor.execute(
                                nextTask
                        );
                    }
                }
                break;
            }
            
            default: {
                // Every mode other than 0 treats the delegate as a plain Executor.
                synchronized (this.lock) {
                    Object tasks = this.tasks;
                    
                    Runnable nextTask = (Runnable) ((ArrayDeque<?>) tasks).poll();
                    this.active = nextTask;
                    
                    if (nextTask != null) {
                        Object delegate = this.delegate;
                        Executor executor = (Executor) delegate;
                        
                        executor.execute(
                                nextTask
                        );
                    }
                }
            }
        }
    }
    
    @Override
    public final void execute(Runnable task) {
        // Only modes 0 and 1 enqueue anything.
        switch (mode) {
            case 0: {
                synchronized (this.lock) {
                    ArrayDeque<Runnable> taskQueue = (ArrayDeque<Runnable>) this.tasks;
                    
                    Object newTask = new TaskRunnable(
                            this,
                            task,
                            (byte) 2
                    );
                    
                    taskQueue.add(
                            (Runnable) newTask
                    );
                    
                    // For example, with an empty queue and active null, the first task is wrapped,
                    // queued, polled straight into active and passed to the delegate. A second
                    // task that arrives before active is cleared only waits in the queue.
                    if (this.active == null) {
                        this.scheduleNext();
                    }
                    
                    break;
                }
            }
            
            case 1: {
                synchronized (this.lock) {
                    ArrayDeque<Runnable> taskQueue = (ArrayDeque<Runnable>) this.tasks;
                    
                    Object newTask = new TextSetter(
                            task,
                            this,
                            (byte) 9
                    );
                    
                    // On an ArrayDeque, offer behaves like add for this non-null wrapper.
                    taskQueue.offer(
                            (Runnable) newTask
                    );
                    
                    if (this.active == null) {
                        this.scheduleNext();
                    }
                    
                    break;
                }
            }
        }
    }
    
    public SerialExecutor(Executor transactionExecutor) {
        this.mode = 1;
        this.delegate = transactionExecutor;
        this.tasks = new ArrayDeque<Runnable>();
        this.lock = new Object();
    }
}
