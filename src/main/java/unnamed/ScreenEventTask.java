/*
 * Background task that forwards one of two calls to the owner's measurement listener, chosen by
 * the constructor used. Mode 0 asks for conditional user properties for the name pair and passes a
 * BundleResultReceiver to receive them. Mode 1 sets the current screen for an activity. target
 * holds either the receiver or the activity, so its casts in run and cancel rely on mode.
 */
package unnamed;

import android.app.Activity;

public final class ScreenEventTask extends BaseTask {
    public final byte mode;
    public final String screenName;
    public final String screenClass;
    public final Object target;
    public final AppInitializer owner;
    
    /**
     * Mode 0 constructor; the other constructor sets mode 1, and both pass true to BaseTask.
     */
    public ScreenEventTask(final AppInitializer owner, final String screenName, final String screenClass, final BundleResultReceiver target) {
        super(owner, true);
        this.mode = 0;
        this.owner = owner;
        this.screenName = screenName;
        this.screenClass = screenClass;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                final ActivityLifecycleListener measurement = this.owner.measurement;
                Checks.checkNotNull(measurement);
                measurement.getConditionalUserProperties(this.screenName, this.screenClass, (BundleResultReceiver)this.target);
                break;
            }
            case 1: {
                final ActivityLifecycleListener measurement2 = this.owner.measurement;
                Checks.checkNotNull(measurement2);
                final Activity activity = (Activity)this.target;
                final String screenName = this.screenName;
                final String screenClass = this.screenClass;
                final ActivityWrapper activityWrapper = new ActivityWrapper(activity);
                // The activity is wrapped in ActivityWrapper and sent with the timestamp inherited
                // from BaseTask.
                measurement2.setCurrentScreen(activityWrapper, screenName, screenClass, this.timestamp);
                break;
            }
        }
    }
    
    @Override
    public final void cancel() {
        // A cancelled mode 0 task still answers its receiver, with null, so a waiting caller gets
        // a result; mode 1 has no receiver to answer.
        switch (this.mode) {
            default: {
                break;
            }
            case 0: {
                ((BundleResultReceiver)this.target).deliverResult(null);
            }
        }
    }
    
    public ScreenEventTask(final AppInitializer owner, final Activity target, final String screenName, final String screenClass) {
        super(owner, true);
        this.mode = 1;
        this.owner = owner;
        this.target = target;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
