/*
 * forView wraps a view in a new LifecycleHolder, with active off until the caller sets it.
 */
package unnamed;

import android.view.View;

/**
 * Entry point of a view's system-bar insets setting ({@link LifecycleHolder}).
 */
public abstract class LifecycleUtils {
    public static LifecycleHolder forView(View view) {
        return new LifecycleHolder(view);
    }
}
