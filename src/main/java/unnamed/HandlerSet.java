/*
 * Iterates its handlers in the order passed to the constructor; passing none gives an empty set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The handlers the chat worker dispatches commands to, one per command class.
 */
public final class HandlerSet implements Iterable<MessageHandler> {
    private final ArrayList<MessageHandler> handlers;

    public HandlerSet(MessageHandler... handlers) {
        // Copied into a new ArrayList, so later writes to the caller's array do not reach the set.
        this.handlers = new ArrayList<>(Arrays.asList(handlers));
    }

    @Override
    public Iterator<MessageHandler> iterator() {
        return this.handlers.iterator();
    }
}
