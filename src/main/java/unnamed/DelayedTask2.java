/*
 * Deferred task that, when run, hands its stored task holder to its event handler; its text form
 * appends the handler's text to the base text.
 */
package unnamed;

public final class DelayedTask2 extends DelayedTask {
    public final TaskHolder task;
    public final EventHandler handler;

    public DelayedTask2(TaskHolder task, AppComponent2 appComponent, EventHandler handler) {
        super(appComponent);
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void runTask() {
        this.handler.handle(this.task);
    }

    @Override
    public final String toString() {
        return super.toString() + this.handler;
    }
}
