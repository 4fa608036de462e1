package unnamed;

import android.os.Handler;

/**
 * Coordinates some action that should be triggered some time in the future.
 */
public abstract class DelayedTask {
    public final AppComponent2 appComponents;
    public final PostedRunnable postRunnable;
    /**
     * Handler on the main looper, shared by all tasks.
     */
    public static volatile PublisherHandler handler;
    /**
     * The time the delay task was last scheduled for execution.
     *
     * <p>The time is in milliseconds since the epoch.
     */
    public volatile long lastScheduledTime;

    public DelayedTask(AppComponent2 appComponent) {
        Checks.checkNotNull(appComponent);
        appComponents = appComponent;
        postRunnable = new PostedRunnable(this, appComponent, (byte) 2);
    }

    /**
     * Resetting lastScheduledTime to 0 marks that nothing is pending.
     */
    public final void cancel() {
        lastScheduledTime = 0;
        getHandler().removeCallbacks(postRunnable);
    }

    /**
     * Rescheduling replaces any pending run. A negative delay only cancels. lastScheduledTime
     * records when scheduling happened, not when the task will run.
     */
    public final void schedule(long delayMs) {
        cancel();
        if (delayMs >= 0) {
            appComponents.getSettings().getClass();
            lastScheduledTime = System.currentTimeMillis();

            // postDelayed returns false when the looper is quitting. This is only logged, and
            // lastScheduledTime stays set.
            if (!getHandler().postDelayed(postRunnable, delayMs)) {
                appComponents.getDataStore().warn.log(delayMs, "Failed to schedule delayed post. time");
            }
        }
    }

    public abstract void runTask();

    /**
     * Double-checked locking on the volatile field creates one main-looper handler, which all
     * DelayedTask instances share.
     */
    public final Handler getHandler() {
        if (handler != null) {
            return handler;
        }
        synchronized (DelayedTask.class) {
            if (handler == null) {
                handler = new PublisherHandler(appComponents.getContext().getMainLooper(), (byte) 4, false);
            }
            return handler;
        }
    }
}
