/*
 * Value pair of a listener and the scheduled executor it runs on, usable as a key in hash-based
 * collections.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ListenerWrapper
{
    public final Configuration2 listener;
    public final ScheduledExecutorService executor;

    public ListenerWrapper(final Configuration2 listener, final ScheduledExecutorService executor) {
        this.listener = listener;
        this.executor = executor;
    }

    /**
     * Example: executor hash 5 and listener hash 2 give 5 + 2 * 31 = 67.
     */
    @Override
    public final int hashCode() {
        return this.executor.hashCode() + this.listener.hashCode() * 31;
    }

    /**
     * Listeners match only by identity and executors by equals; identical listeners share a hash,
     * so this agrees with hashCode.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListenerWrapper)) {
            return false;
        }
        final ListenerWrapper listenerWrapper = (ListenerWrapper)o;
        return this.listener == listenerWrapper.listener && this.executor.equals(listenerWrapper.executor);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ListenerWrapper(listener=");
        sb.append(this.listener);
        sb.append(", executor=");
        sb.append(this.executor);
        sb.append(")");
        return sb.toString();
    }
}
