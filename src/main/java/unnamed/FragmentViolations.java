/*
 * Reports a reused fragment by logging a FragmentStateException at debug level and then walking
 * the fragments linked through field v; the policy lookup returns NONE whatever the walk finds.
 */
package unnamed;

import android.util.Log;

/**
 * 处理 Fragment 违规检测
 */
public abstract class FragmentViolations {
    public static final ViolationPolicy NONE = ViolationPolicy.DEFAULT;

    public static ViolationPolicy findPolicy(final androidx.fragment.app.Fragment fragment) {
        androidx.fragment.app.Fragment current = fragment;
        // Calls x() on each fragment in the chain whose F() is true and stops at null; none of
        // this changes the returned value.
        while (current != null) {
            if (current.F()) current.x();
            current = current.v;
        }
        return NONE;
    }

    public static void logViolation(final FragmentStateException f) {
        // 3 is Log.DEBUG, so nothing is logged unless FragmentManager debug logging is on.
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(3)) {
            Log.d("FragmentManager", "StrictMode violation in ".concat(f.fragment.getClass().getName()), f);
        }
    }

    public static final void reportReuse(final androidx.fragment.app.Fragment fragment, final String previousId) {
        logViolation(new FragmentStateException(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousId));
        findPolicy(fragment);
    }
}
