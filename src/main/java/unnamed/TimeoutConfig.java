package unnamed;

public final class TimeoutConfig extends BaseCacheKey {

    public final long timeoutMillis;
    public final boolean enabled;
    public final BanCallback handler;

    /**
     * Bans (enabled) or unbans the chat user timeoutMillis holds; the handler is told the result.
     */
    public TimeoutConfig(long timeoutMillis, boolean enabled, BanCallback context) {
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
        this.handler = context;
        // The base fields carry the user and the direction, so only equal requests count as repeats.
        this.userId = timeoutMillis;
        this.mode = (byte) (enabled ? 1 : 0);
    }
}
