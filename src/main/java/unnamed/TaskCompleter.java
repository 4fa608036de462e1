package unnamed;

/**
 * Completes a CompletableTask once, with either a result or an exception. Both setters hold the
 * task's lock, ignore any call after the first completion, wake threads waiting on that lock and
 * notify listeners, so a setResult after setException is silently dropped.
 */
public final class TaskCompleter {

    public final CompletableTask task;

    public TaskCompleter() {
        task = new CompletableTask();
    }

    public final void setException(Exception exception) {
        CompletableTask task = this.task;
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.exception = exception;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    public final void setResult(Object result) {
        CompletableTask task = this.task;
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.result = result;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }
}
