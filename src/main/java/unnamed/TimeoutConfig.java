package unnamed;

public final class TimeoutConfig extends BaseCacheKey {

    public final long timeoutMillis;
    public final boolean enabled;
    public final TimeoutHandler handler;

    /**
     * Immutable holder for a timeout in milliseconds, an on/off flag and its handler.
     */
    public TimeoutConfig(long timeoutMillis, boolean enabled, TimeoutHandler context) {
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
        this.handler = context;
    }
}
