/*
 * One process-wide value. AtomicLong lets any thread read or swap it without locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * What the chat screen shows now: the id of the message whose attachment is open, -1 when none.
 */
public final class ChatViewState {
    public static final AtomicLong activeMessageId = new AtomicLong(-1L);

    private ChatViewState() {
    }
}
