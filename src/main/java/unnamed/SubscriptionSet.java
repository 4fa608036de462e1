/*
 * Keeps an owner's entries in a list that is meant to be accessed under lock. Each Entry wraps one
 * SyncHandle, and its dispose passes straight through to that handle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The live registrations of one owner. Readers swap items under lock and dispose outside it.
 */
public final class SubscriptionSet {
    public final Object lock = new Object();
    public List<Entry> items = new ArrayList<>();

    public static final class Entry {
        public final SyncHandle handle;

        public Entry(SyncHandle handle) {
            this.handle = handle;
        }

        public final void dispose() {
            this.handle.dispose();
        }
    }
}
