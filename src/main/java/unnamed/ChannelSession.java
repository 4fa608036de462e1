/*
 * Ties a session to the one channel it belongs to, fixed when the session is built.
 */
package unnamed;

/** A session on one chat channel (CallbackRunnable kind 8). */
public final class ChannelSession {
    public final ChannelInfo channel;

    public ChannelSession(ChannelInfo channel) {
        this.channel = channel;
    }
}
