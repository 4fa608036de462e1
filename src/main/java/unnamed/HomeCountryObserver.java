/*
 * ContentObserver whose behaviour depends on the mode byte; the only constructor here sets mode 2
 * and targets a ConfigurationCache. In mode 2, a change clears the cache's flag cache and runs its
 * onChange callback while holding the cache lock, then walks the listeners while holding the
 * cache's own monitor. Every other callback, and every callback in other modes, uses the
 * ContentObserver base behaviour.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

public final class HomeCountryObserver extends ContentObserver {
    public final byte mode;
    public final Object target;

    public HomeCountryObserver(final ConfigurationCache cache) {
        // With a null Handler, Android calls onChange directly on a binder thread instead of
        // posting it to a looper.
        super(null);
        this.mode = 2;
        this.target = cache;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        boolean deliverSelfNotifications = false;
        switch (this.mode) {
            default: {
                deliverSelfNotifications = super.deliverSelfNotifications();
                break;
            }
        }
        return deliverSelfNotifications;
    }

    @Override
    public final void onChange(final boolean b) {
        switch (this.mode) {
            default: {
                super.onChange(b);
                break;
            }
            case 2: {
                final ConfigurationCache cache = (ConfigurationCache)this.target;
                synchronized (cache.lock) {
                    // Clearing flagCache and running onChange inside one lock means no other
                    // holder of cache.lock can see the state between the two steps.
                    cache.flagCache = null;
                    cache.onChange.run();
                }
                synchronized (cache) {
                    for (final Object next : cache.listeners) {
                        if (next == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onChange(final boolean b, final Uri uri) {
        switch (this.mode) {
            default: {
                super.onChange(b, uri);
                break;
            }
        }
    }
}
