/*
 * Base for client factories: createClient narrows both callback arguments to ConnectionManager and
 * hands everything to createClientInternal, which subclasses must override because the base
 * version throws.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class ClientBuilder2 {

    public ClientBase createClient(Context context, Looper looper, AuthManager authManager, Object options,
                               ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // A callback that is not a ConnectionManager makes this cast throw ClassCastException.
        return createClientInternal(context, looper, authManager, options, (ConnectionManager) connectionCallbacks,
                (ConnectionManager) connectionFailedListener);
    }

    public ClientBase createClientInternal(Context context, Looper looper, AuthManager authManager, Object options,
                                          ConnectionManager connectionCallbacks, ConnectionManager connectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }
}
