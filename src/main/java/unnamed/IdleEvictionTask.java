/*
 * A TimedTask with two modes, set by the constructor used. Mode 0 scans a CallbackWrapper2's queue
 * of PooledConnections and closes at most one connection per run. Mode 1 runs an Action and
 * returns -1. In mode 0 the returned value depends on the pool: 0 after an eviction attempt, the
 * nanoseconds left until the longest-idle connection expires, the full keep-alive when only in-use
 * connections remain, or -1 when the queue is empty.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Periodic check for idle connections in a pool.
 */
public final class IdleEvictionTask extends TimedTask {
    /**
     * The mode decides what pool holds: a CallbackWrapper2 for 0, an Action for 1. execute casts
     * pool according to the mode.
     */
    public final byte mode;
    public final Object pool;

    /**
     * Creates a task for the given callback wrapper pool.
     */
    public IdleEvictionTask(CallbackWrapper2 wrapper, String label) {
        super(label, true);
        mode = 0;
        this.pool = wrapper;
    }

    /**
     * Creates a one-shot task that runs the given action.
     */
    public IdleEvictionTask(String label, Action action) {
        super(label, true);
        mode = 1;
        this.pool = action;
    }

    @Override
    public long execute() {
        switch (mode) {
            case 0:
                return evictIdleConnections();
            default:
                ((Action) pool).applyAction();
                return -1L;
        }
    }

    private long evictIdleConnections() {
        CallbackWrapper2 wrapper = (CallbackWrapper2) pool;
        long now = System.nanoTime();
        // A connection counts as expired when idleAtNanos <= now - keepAlive. For example, with
        // now=10000 and keepAlive=3000, cutoff is 7001, so a connection idle since 7000 qualifies
        // and one idle since 7001 does not.
        long cutoff = (now - wrapper.keepAliveNanos) + 1;
        PooledConnection oldest = null;
        PooledConnection candidate = null;
        long leastIdleTime = Long.MAX_VALUE;
        int total = 0;
        int inUse = 0;

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) wrapper.extra;
        Iterator iter = pool.iterator();

        while (iter.hasNext()) {
            PooledConnection conn = (PooledConnection) iter.next();

            synchronized (conn) {
                // A positive result from pruneLeakedConnections marks the connection as in use.
                // Such a connection is never an eviction candidate.
                if (wrapper.pruneLeakedConnections(conn, now) > 0) {
                    inUse++;
                } else {
                    long idleTime = conn.idleAtNanos;
                    // cutoff drops to each expired idle time it sees, so after the loop candidate
                    // is the longest-idle expired connection and cutoff holds its idle time.
                    if (idleTime < cutoff) {
                        cutoff = idleTime;
                        candidate = conn;
                    }
                    total++;
                    if (idleTime < leastIdleTime) {
                        leastIdleTime = idleTime;
                        oldest = conn;
                    }
                }
            }
        }

        PooledConnection toEvict = null;
        if (candidate != null) {
            toEvict = candidate;
        } else if (total > 5) {
            toEvict = oldest;
            cutoff = leastIdleTime;
        } else {
            // A cutoff of -1 records that nothing is to be evicted.
            cutoff = -1;
        }

        if (toEvict != null) {
            synchronized (toEvict) {
                // The check is repeated under the lock. If the connection has gained calls, or its
                // idle time changed since the scan, the method returns 0 without closing it.
                if (!toEvict.calls.isEmpty() || toEvict.idleAtNanos != cutoff) {
                    return 0;
                }
                // The connection is flagged and removed from the queue while its lock is still
                // held; the socket is closed only after the lock is released.
                toEvict.noNewExchanges = true;
                ((ConcurrentLinkedQueue) wrapper.extra).remove(toEvict);
            }
            ConnectionCloser.closeQuietly(toEvict.socket);
            // Once the queue is empty, cancelAllAndDecide is asked under the runner's lock whether
            // to kick the coordinator.
            if (((ConcurrentLinkedQueue) wrapper.extra).isEmpty()) {
                PoolCleaner cleaner = (PoolCleaner) wrapper.payload;
                synchronized (cleaner.runner) {
                    if (cleaner.cancelAllAndDecide()) {
                        cleaner.runner.kickCoordinator(cleaner);
                    }
                }
            }
            return 0;
        }
        if (oldest != null) {
            // For example, oldest idle at 8000 with keepAlive 3000 and now 10000 returns 1000, the
            // time until it expires.
            return leastIdleTime + wrapper.keepAliveNanos - now;
        }
        if (inUse > 0) {
            // Only in-use connections remain, so the method returns a full keep-alive period.
            return wrapper.keepAliveNanos;
        }
        // The queue held no connections.
        return -1;
    }
}
