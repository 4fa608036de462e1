/*
 * Builds coroutine channels through ChannelKt.Channel, first replacing each argument whose bit is
 * set in the defaults mask.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Makes coroutine channels. The defaults mask marks the arguments left at their defaults: bit 1
 * the capacity (rendezvous), bit 2 the overflow policy (suspend), bit 4 the undelivered-element
 * handler (none).
 */
public abstract class ChannelFactory {

    /**
     * A channel with the defaulted arguments; create(7) gives a rendezvous channel.
     */
    public static <E> Channel<E> create(int defaults) {
        // The values passed here already equal the defaults, so any mask gives the same rendezvous
        // channel that suspends on overflow.
        return create(Channel.RENDEZVOUS, BufferOverflow.SUSPEND, null, defaults);
    }

    public static <E> Channel<E> create(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int defaults) {
        // Example: capacity 64, DROP_OLDEST, handler h and mask 2 give a channel with capacity 64,
        // SUSPEND and h.
        if ((defaults & 1) != 0) {
            capacity = Channel.RENDEZVOUS;
        }
        if ((defaults & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        if ((defaults & 4) != 0) {
            onUndeliveredElement = null;
        }
        return ChannelKt.Channel(capacity, onBufferOverflow, onUndeliveredElement);
    }
}
