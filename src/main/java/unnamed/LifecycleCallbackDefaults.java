/*
 * Static no-op versions of four DefaultLifecycleObserver callbacks that take the observer as an
 * explicit first argument; the private constructor prevents instances.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The default callbacks of a lifecycle observer, for implementers that pass an event on
 * explicitly: like DefaultLifecycleObserver's own defaults, they do nothing.
 */
public final class LifecycleCallbackDefaults {
    private LifecycleCallbackDefaults() {
    }

    /**
     * Each method ignores both arguments, so a null observer or owner is accepted as well.
     */
    public static void onCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void onStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void onStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void onDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }
}
