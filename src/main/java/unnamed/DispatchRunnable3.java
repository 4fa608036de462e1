/*
 * Defers handing one message and its priority to the target session's dispatcher until run is
 * called.
 */
package unnamed;

import java.io.Serializable;

public final class DispatchRunnable3 implements Runnable {
    public final ChannelSession target;
    public final byte priority;
    public final Serializable message;

    public DispatchRunnable3(ChannelSession writer, int priority, Serializable message) {
        this.target = writer;
        // The int is narrowed to a byte, so 300 is stored as 44.
        this.priority = (byte) priority;
        this.message = (Serializable) message;
    }

    @Override
    public final void run() {
        // The dispatcher must be a Pool, or run throws ClassCastException.
        Pool pool = (Pool) target.dispatcher;
        Serializable msg = (Serializable) message;
        pool.dispatch(priority, msg);
    }
}
