package unnamed;

/**
 * Runs the handler with its task once the base class's delay has passed.
 */
public final class DelayedTask2 extends DelayedTask {
    public final TaskHolder task;
    public final EventHandler handler;

    public DelayedTask2(TaskHolder task, long delay, EventHandler handler) {
        super(delay);
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.handle(this.task);
    }

    @Override
    public final String toString() {
        return super.toString() + this.handler;
    }
}
