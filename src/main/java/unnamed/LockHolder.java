/*
 * Provides a monitor object for synchronisation; the constructor arguments are not kept.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public final class LockHolder {
    public final Object lock = new Object();

    public LockHolder(CoroutineRunner uptimeMillis, Scheduler scheduler, CoroutineScope absolutePath) {
    }
}
