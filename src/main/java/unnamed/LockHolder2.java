/*
 * Holds a new private lock object. The getClass calls only throw a NullPointerException for a null
 * runner, scheduler or scope, and none of the three is kept.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public final class LockHolder2 {
    public final Object lock;

    public LockHolder2(final CoroutineRunner coroutineRunner, final Scheduler2 scheduler, final CoroutineScope coroutineScope) {
        coroutineRunner.getClass();
        scheduler.getClass();
        coroutineScope.getClass();
        this.lock = new Object();
    }
}
