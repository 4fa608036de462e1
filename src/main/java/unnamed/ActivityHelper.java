/*
 * Bundles an Activity with a ConsumerDispatcher callback. The listener field stays null until a
 * caller assigns it.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHelper {
    public final Activity activity;
    public final ConsumerDispatcher callback;
    public ActivityListener listener;

    public ActivityHelper(Activity activity, SwitchingExecutor switchingExecutor, ConsumerDispatcher callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
