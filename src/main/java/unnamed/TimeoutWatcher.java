/*
 * Runs a thread, started by the constructor, that waits on a one-count latch for the timeout.
 * Counting the latch down first lets the thread end without action; otherwise the target is
 * expired if it is still reachable, and timedOut is set.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatcher extends Thread {
    /**
     * Held weakly so the watcher does not keep the target alive.
     */
    public final WeakReference target;

    public final long timeoutMillis;

    public final CountDownLatch latch;

    public boolean timedOut;

    public TimeoutWatcher(Expirable target, long timeoutMillis) {
        this.target = new WeakReference<Expirable>(target);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;

        // Started last, after every field is assigned.
        this.start();
    }

    // Expires the target if the latch is not released in time or the wait is interrupted
    @Override
    public final void run() {
        WeakReference target = this.target;

        try {
            // await returns false only when the time elapses with the latch still closed.
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                Expirable expirable = (Expirable)target.get();

                if (expirable != null) {
                    expirable.expire();

                    this.timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            // Interruption is treated like a timeout.
            Expirable expirable = (Expirable)target.get();

            if (expirable != null) {
                expirable.expire();

                this.timedOut = true;
            }
        }
    }
}
