/*
 * Cache key carrying a timeout in milliseconds, a keep-alive flag and a callback handler, each
 * fixed at construction.
 */
package unnamed;

public final class TimedSession extends BaseCacheKey {
    public final Callback2 handler;
    public final boolean keepAlive;
    public final long timeoutMillis;

    public TimedSession(long timeoutMillis, boolean keepAlive, Callback2 handler) {
        super();
        this.timeoutMillis = timeoutMillis;
        this.keepAlive = keepAlive;
        this.handler = handler;
    }
}
