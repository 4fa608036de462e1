package unnamed;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.ui.MainActivity;

/**
 * Simple implementation of {@link ActivityListener} that holds a weak reference to the activity.
 */
public final class ActivityHolder implements ActivityListener {

    /**
     * Weak, so this holder does not keep the activity alive. get() may return null after
     * collection.
     */
    public WeakReference<MainActivity> activityRef;

    public ActivityHolder() {
    }

    @Override
    public void setActivity(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
