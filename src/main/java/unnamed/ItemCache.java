/*
 * Holds an entry map, a lock object and a volatile state that starts at -1, and builds a
 * StorageHelper given this cache.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public final class ItemCache {

    public final StorageHelper helper;
    public final Object lock = new Object();

    public final LinkedHashMap entries = new LinkedHashMap();
    public volatile int state = -1;

    public ItemCache(Context context) {
        // A null context throws here, before the helper is built.
        context.getClass();
        this.helper = new StorageHelper(context, this);
    }
}
