/*
 * Holds a set of pending entries and checks, only on the main thread, that the set is empty.
 */
package unnamed;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class PendingTasks {
    public final HashSet pending = new HashSet();

    public final void assertEmptyOnMainThread() {
        // Looks up the main looper's thread once and caches it for later calls.
        if (MainThreadHolder.mainThread == null) {
            MainThreadHolder.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != MainThreadHolder.mainThread) {
            Logger2.illegalState("Must be called on the Main thread.");
            return;
        }
        Iterator it = this.pending.iterator();
        if (!it.hasNext()) {
            return;
        }
        // Any remaining entry fails the check with an exception built from the iterator.
        throw ArrayUtils.unexpectedElement(it);
    }
}
