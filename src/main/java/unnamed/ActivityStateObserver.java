/*
 * Holds a fragment activity, an insertion-ordered set of observers and four boolean status flags.
 * On construction it starts a coroutine in the activity's lifecycle scope, running a task that is
 * given this instance.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashSet;
import androidx.lifecycle.LifecycleKt;

public final class ActivityStateObserver {
    public final FragmentActivity activity;
    public final LinkedHashSet observers;

    public boolean hasAccount;
    public boolean isConnected;
    public boolean hasPermission;
    public boolean isChecked;

    public ActivityStateObserver(FragmentActivity activity) {
        this.activity = activity;
        this.observers = new LinkedHashSet();
        CoroutineBuilders.createCoroutineDefault(LifecycleKt.getCoroutineScope(activity.getLifecycle()), null, null, new CoroutineTask(this, null, (byte) 17), 3);
    }
}
