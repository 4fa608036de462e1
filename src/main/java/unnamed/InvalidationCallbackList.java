/*
 * Callback list for Room's multi-instance invalidation service that cleans up the service's map
 * entry when a registered callback's process dies.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onCallbackDied(IInterface callback, Object cookie) {
        ((InvalidationCallback) callback).getClass();
        // A null cookie throws NullPointerException here, before the removal.
        cookie.getClass();
        final Object intCookie = cookie;
        // The cookie must be the Integer key under which the callback was registered.
        this.service.b.remove((Integer) intCookie);
    }
}
