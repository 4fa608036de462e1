/*
 * A process-wide switch; volatile means a write on one thread is seen by later reads on other
 * threads.
 */
package unnamed;

/**
 * Whether the push handler answers the bind broadcast (net.syronix.channels.intent.BIND) with a
 * bind request; on unless the program turns it off.
 */
public final class BindState {
    public static volatile boolean enabled = true;

    private BindState() {
    }
}
