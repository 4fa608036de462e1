/*
 * Keeps only a weak reference to the latest activity it was handed.
 */
package unnamed;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.ui.MainActivity;

/**
 * An app-wide handler of the main activity: one for the process, handed each new activity
 * instance like the other activity listeners. The activity is held weakly, so the handler does not
 * keep a destroyed activity alive.
 */
public final class ActivityHandler implements ActivityListener {
    /**
     * Null until setActivity is first called; after that, get() returns null once the activity has
     * been collected.
     */
    public WeakReference<MainActivity> activityRef;

    public ActivityHandler() {
    }

    @Override
    public void setActivity(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
