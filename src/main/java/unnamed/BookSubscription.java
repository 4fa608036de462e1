/*
 * Subscribes the screen's holder to event 21 through a CallbackDispatcher of kind 2. The
 * constructor subscribes at once, so events can arrive before it returns.
 */
package unnamed;

import net.syronix.ui.Publisher;

/**
 * The depth of market screen's subscription to the book changes (event 21) of one symbol:
 * eventCode is the symbol id the events must carry, holder the screen's callback holder. It is
 * subscribed on creation and unsubscribed through listener; Publisher holds listeners weakly, so
 * the subscription keeps it.
 */
public final class BookSubscription {
    public final long eventCode;
    public final Object holder;
    public final PublisherListener listener;

    public BookSubscription(long symbolId, Object holder) {
        this.eventCode = symbolId;
        this.holder = holder;
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, (byte) 2);
        // The same object must later go to unsubscribe; evaluating dispatcher::onEvent again would
        // make a different listener.
        this.listener = dispatcher::onEvent;
        Publisher.subscribe(21, this.listener);
    }
}
