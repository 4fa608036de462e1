/*
 * Bundles a context with an optional helper. The constructor taking a boolean ignores the flag and
 * leaves helper null, so helper is null for objects built that way.
 */
package unnamed;

import android.content.Context;

/**
 * The application context with a helper, for the objects that need the context later: the
 * economic calendar opener of the main activity (its store lookup), the chat's avatars.
 */
public final class Registry {
    public final Context context;
    public final AppHelper2 helper;

    public Registry(Context context, AppHelper2 helper) {
        this.context = context;
        this.helper = helper;
    }

    /**
     * Without a helper.
     */
    public Registry(Context context, boolean unused) {
        this(context, null);
    }
}
