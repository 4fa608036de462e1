/*
 * One map for the whole app; an entry goes once its view is no longer strongly held, so an entry
 * never keeps a view alive.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Views with state kept beside them, weakly keyed by the view (as androidx.core's ViewCompat keeps
 * its per-view animators); the inset setup of a screen reads it before it installs its listener.
 */
public final class ViewRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewRegistry() {
    }
}
