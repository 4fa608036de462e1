/*
 * Every public method returns the same answer, because each one calls isFixDisabled. That method
 * asks FragmentGetContextFix.isFragmentGetContextFixDisabled about the given context. The names
 * differ only in wording, so callers may use whichever they expect. The private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Whether an injected fragment keeps answering getContext() after it is detached: true when the
 * application turned Hilt's fragment getContext fix off. Every name asks the same flag.
 */
public final class ContextRetention {
    private ContextRetention() {
    }

    public static boolean isFixDisabled(Context context) {
        // The answer depends only on the context passed in, and this class keeps no state or cache
        // of it.
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    public static boolean isGetContextFixDisabled(Context context) {
        return isFixDisabled(context);
    }

    public static boolean isEnabled(Context context) {
        return isFixDisabled(context);
    }

    public static boolean isRetained(Context context) {
        return isFixDisabled(context);
    }

    public static boolean isAttached(Context context) {
        return isFixDisabled(context);
    }

    public static boolean retainsContext(Context context) {
        return isFixDisabled(context);
    }

    public static boolean shouldRetain(Context context) {
        return isFixDisabled(context);
    }

    public static boolean retain(Context context) {
        return isFixDisabled(context);
    }

    public static boolean isHiltContext(Context context) {
        return isFixDisabled(context);
    }

    public static boolean a(Context context) {
        return isFixDisabled(context);
    }
}
