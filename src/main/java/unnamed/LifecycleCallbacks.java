package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * An observer of a lifecycle owner's events (a screen's or a view model's host), as AndroidX
 * defines it: each callback that an implementer does not need keeps the default, which does
 * nothing.
 */
public interface LifecycleCallbacks extends DefaultLifecycleObserver {
}
