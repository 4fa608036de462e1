/*
 * Holds one static method per lifecycle callback, each taking the observer and the owner and doing
 * nothing. An implementer of LifecycleCallbacks that overrides a callback can call the matching
 * method here to keep the default behaviour. The class keeps no state, so the methods can be
 * called in any order.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The default bodies of {@link LifecycleCallbacks}' callbacks, for implementers that override a
 * callback only to pass it on. As in AndroidX's {@link DefaultLifecycleObserver}, the defaults do
 * nothing.
 */
public final class LifecycleCallbacksDefaults {
    /**
     * Only the static methods are used, and no instance is ever made.
     */
    private LifecycleCallbacksDefaults() {
    }

    public static void onCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void onStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void onResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void onPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void onStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void onDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }
}
