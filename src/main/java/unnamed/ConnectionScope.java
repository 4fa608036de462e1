/*
 * Wraps a single Context, set once by the constructor, for code that takes it as one holder.
 */
package unnamed;

import android.content.Context;

/**
 * The application context the chat's connection and its files live in.
 */
public final class ConnectionScope {
    public final Context context;

    public ConnectionScope(Context context) {
        this.context = context;
    }
}
