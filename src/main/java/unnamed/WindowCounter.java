/*
 * Thread-safe tally of total and acknowledged amounts for one stream id. The static update adds
 * both amounts under the counter's monitor and checks that acknowledged never exceeds total;
 * getUnacknowledged reads the difference under the same monitor.
 */
package unnamed;

public final class WindowCounter {
    public long acknowledged;
    public final int streamId;
    public long total;

    public WindowCounter(final int streamId) {
        super();
        this.streamId = streamId;
    }

    /**
     * Bit 0 of defaults replaces the total increment with 0, and bit 1 does the same for the
     * acknowledged increment; negative increments throw.
     */
    public static void update(final WindowCounter windowCounter, long total, long acknowledged, final int defaults) {
        if ((defaults & 0x1) != 0x0) {
            total = 0L;
        }
        if ((defaults & 0x2) != 0x0) {
            acknowledged = 0L;
        }
        synchronized (windowCounter) {
            if (total < 0L) {
                throw new IllegalStateException("Check failed.");
            }
            if (acknowledged < 0L) {
                throw new IllegalStateException("Check failed.");
            }
            // Both additions happen before the final check, so when it throws the counter already
            // holds the new values. Example: total 100 and acknowledged 40, updated by 10 and 80,
            // become 110 and 120, and then the check throws.
            final long newTotal = windowCounter.total += total;
            if ((windowCounter.acknowledged += acknowledged) > newTotal) {
                throw new IllegalStateException("Check failed.");
            }
        }
    }

    public final long getUnacknowledged() {
        // Locks the same monitor as update, so total and acknowledged are read as a consistent
        // pair.
        synchronized (this) {
            return this.total - this.acknowledged;
        }
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("WindowCounter(streamId=");
        sb.append(this.streamId);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", acknowledged=");
        sb.append(this.acknowledged);
        sb.append(", unacknowledged=");
        sb.append(this.getUnacknowledged());
        sb.append(')');
        return sb.toString();
    }
}
