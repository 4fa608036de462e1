/*
 * Pairs a fixed ChannelFactory with task and session slots, which are volatile so other threads
 * see new assignments.
 */
package unnamed;

public final class ChannelHolder {
    public final ChannelFactory factory;
    public volatile ChannelHolder2 task;
    public volatile Builder session;

    public ChannelHolder(ChannelFactory channelFactory) {
        this.factory = channelFactory;
    }
}
