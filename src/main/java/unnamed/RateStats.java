/*
 * Static counters shared by the whole process, changed only by the SESSIONS observer once it is
 * added to a lifecycle, and by reset. onStart stamps startTime; onStop adds the whole seconds
 * since that stamp to usage and counts the session.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * What the rate dialog reports with a review choice: the sessions counted, the seconds of use
 * summed before the running session and the start of that session (seconds since the epoch).
 */
public final class RateStats {
    public static int sessions;
    public static long usage;
    /**
     * Stamped at class load too, so an onStop before any onStart still has a base.
     */
    public static long startTime = System.currentTimeMillis() / 1000L;

    /**
     * Counts the main screen's sessions: one runs while the screen is started, and once it stops
     * it is counted with its seconds.
     */
    public static final DefaultLifecycleObserver SESSIONS = new DefaultLifecycleObserver() {
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            startTime = System.currentTimeMillis() / 1000L;
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            // Seconds are added even during a recreation. The next onStart restamps, so no
            // interval is counted twice.
            usage += System.currentTimeMillis() / 1000L - startTime;
            // a screen made again (a theme applied, the device turned) goes on with its session
            if (!(owner instanceof Activity && ((Activity) owner).isChangingConfigurations()))
                sessions++;
        }
    };

    private RateStats() {
    }

    /**
     * Counting starts again from now.
     */
    public static void reset() {
        // startTime is restamped as well, so a session running at reset counts only its time after
        // the reset.
        sessions = 0;
        usage = 0L;
        startTime = System.currentTimeMillis() / 1000L;
    }
}
