/*
 * Timeout contract with a 6000 ms default. Initializing the interface also runs initialize, which
 * builds and discards a second DefaultTimeout.
 */
package unnamed;

public interface TimeoutPolicy {
    public static final DefaultTimeout DEFAULT_TIMEOUT = new DefaultTimeout((byte)0, 6000L);
    static final boolean initialized = TimeoutPolicy.initialize();

    public static boolean initialize() {
        new DefaultTimeout((byte)1, 6000L);
        return true;
    }

    public long getTimeoutMillis();

    public CompletionPolicy createSession(SessionRequest request);
}
