/*
 * Carries one activity lifecycle event, chosen by a byte code, and delivers it to the measurement
 * listener held by the host's AppInitializer. The constructor captures the host, the activity and
 * the code, and hands the initializer to BaseTask. When dispatchLifecycleEvent runs, it wraps the
 * activity in a fresh ActivityWrapper and calls the listener method that matches the code, passing
 * the task's inherited handler.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLifecycleDispatcher extends BaseTask {
    public final Activity activity;
    /**
     * Event code: 0 started, 1 resumed, 2 paused, 3 stopped; every other value, negatives
     * included, means destroyed.
     */
    public final byte eventType;
    public final ActivityCallbackHost host;

    public ActivityLifecycleDispatcher(ActivityCallbackHost activityCallbackHost, Activity activity, byte b) {
        // The host's initializer must be an AppInitializer, or this cast throws ClassCastException
        // before any field is set.
        super((AppInitializer) activityCallbackHost.initializer, true);
        this.eventType = b;
        this.host = activityCallbackHost;
        this.activity = activity;
    }

    @Override // unnamed.BaseTask
    public final void dispatchLifecycleEvent() {
        ActivityWrapper activityWrapper;
        switch (eventType) {
            case 0:
                // The listener is read from the initializer each time the task runs, not when it
                // is built, so a listener swapped in after construction still gets the event.
                ActivityLifecycleListener activityLifecycleCallbacks = ((AppInitializer) this.host.initializer).measurement;
                NullChecks.checkNotNull(activityLifecycleCallbacks);
                activityWrapper = new ActivityWrapper(this.activity);
                activityLifecycleCallbacks.onActivityStarted(activityWrapper, this.handler);
                return;
            case 1:
                ActivityLifecycleListener activityLifecycleCallbacks2 = ((AppInitializer) this.host.initializer).measurement;
                NullChecks.checkNotNull(activityLifecycleCallbacks2);
                activityWrapper = new ActivityWrapper(this.activity);
                activityLifecycleCallbacks2.onActivityResumed(activityWrapper, this.handler);
                return;
            case 2:
                ActivityLifecycleListener activityLifecycleCallbacks3 = ((AppInitializer) this.host.initializer).measurement;
                NullChecks.checkNotNull(activityLifecycleCallbacks3);
                activityWrapper = new ActivityWrapper(this.activity);
                activityLifecycleCallbacks3.onActivityPaused(activityWrapper, this.handler);
                return;
            case 3:
                ActivityLifecycleListener activityLifecycleCallbacks4 = ((AppInitializer) this.host.initializer).measurement;
                NullChecks.checkNotNull(activityLifecycleCallbacks4);
                activityWrapper = new ActivityWrapper(this.activity);
                activityLifecycleCallbacks4.onActivityStopped(activityWrapper, this.handler);
                return;
            default:
                ActivityLifecycleListener activityLifecycleCallbacks5 = ((AppInitializer) this.host.initializer).measurement;
                NullChecks.checkNotNull(activityLifecycleCallbacks5);
                activityWrapper = new ActivityWrapper(this.activity);
                activityLifecycleCallbacks5.onActivityDestroyed(activityWrapper, this.handler);
                return;
        }
    }
}
