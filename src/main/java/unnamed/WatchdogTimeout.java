/*
 * Okio Timeout that tracks whether an operation is being watched. enter registers the instance
 * under the shared poolLock through PaymentFieldUtils.scheduleTimeout, and exit unregisters it and
 * reports whether the timeout fired. The state byte is 0 when idle and 1 after enter, and exit
 * treats 2 as timed out. enter and exit must be paired, and the shared queue is touched only while
 * holding the one lock.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okio.Timeout;

public class WatchdogTimeout extends Timeout {

    public static WatchdogTimeout head;

    public byte state;
    public long timeoutAt;
    public int segmentIndex = -1;

    public static final TimeoutHeap segmentPool;
    public static final ReentrantLock poolLock;
    public static final Condition idleCondition;
    public static final char IDLE_INTERVAL_MILLIS;
    public static final long IDLE_TIMEOUT_NANOS;

    public WatchdogTimeout() {
    }

    public final void enter() {
        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();

        // With no timeout and no deadline nothing is scheduled and state stays 0, so the matching
        // exit returns false.
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }

        final ReentrantLock lock = WatchdogTimeout.poolLock;
        lock.lock();
        try {
            // A second enter before exit throws rather than scheduling the same instance twice.
            if (this.state != 0) {
                throw new IllegalStateException(
                        "Unbalanced enter/exit"
                );
            } else {
                this.state = 1;
                PaymentFieldUtils.scheduleTimeout(this);
            }
        } finally {
            lock.unlock();
        }
    }

    public final boolean exit() {
        final ReentrantLock lock = WatchdogTimeout.poolLock;
        lock.lock();
        boolean timedOut = false;
        try {
            final byte s = this.state;
            // State is reset before it is inspected, so the instance can enter again whatever the
            // outcome.
            this.state = 0;

            if (s == 1) {
                // Still in state 1, so the instance leaves segmentPool and exit reports no
                // timeout.
                WatchdogTimeout.segmentPool.remove(this);
                return timedOut;
            }

            // Any other prior state, such as 0 after an enter that scheduled nothing, returns
            // false.
            if (s == 2) {
                timedOut = true;
            }
        } finally {
            lock.unlock();
        }

        return timedOut;
    }

    public void timedOut() {
    }

    static {
        final TimeoutHeap queue = new TimeoutHeap();
        // The heap starts with room for 8 entries.
        queue.segments = new WatchdogTimeout[8];
        segmentPool = queue;
        poolLock = new ReentrantLock();
        final Condition condition = poolLock.newCondition();
        condition.getClass();
        idleCondition = condition;
        // 60000 milliseconds fits in a char, whose maximum is 65535.
        IDLE_INTERVAL_MILLIS = (char) TimeUnit.MINUTES.toMillis(1);
        IDLE_TIMEOUT_NANOS = TimeUnit.MINUTES.toNanos(1L);
    }
}
