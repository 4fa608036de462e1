/*
 * Loops while holding the shared pool lock, asking PaymentFieldUtils.awaitTimeout for the next
 * timed-out node, and fires that node only after releasing the lock.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The daemon thread behind WatchdogTimeout: it waits for the earliest pending timeout and fires
 * it, and ends once the queue has stayed empty for the idle timeout.
 */
public final class WatchdogThread extends Thread {
    public WatchdogThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                WatchdogTimeout timedOut;
                ReentrantLock lock = WatchdogTimeout.poolLock;
                lock.lock();
                try {
                    // Called with poolLock held; an InterruptedException from it is caught below,
                    // and the loop simply starts over.
                    timedOut = PaymentFieldUtils.awaitTimeout();
                    // The head node back means the watchdog was idle long enough: it stops, and
                    // the next scheduled timeout starts a new one.
                    if (timedOut == WatchdogTimeout.head) {
                        WatchdogTimeout.head = null;
                        return;
                    }
                } finally {
                    lock.unlock();
                }
                // Fired outside the lock, so timedOut() can take poolLock itself without holding
                // up other threads; a null result fires nothing, and the loop goes round again.
                if (timedOut != null) {
                    timedOut.timedOut();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
