/*
 * The constructor sends the trade action at once, and subscribes its dispatcher to event 29 only
 * if the request is still open. complete passes the outcome to TradeRequest and unsubscribes once
 * done is set. The subscription therefore lasts from sending until the final outcome.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.ui.Publisher;

/**
 * Request for a pending order (action 5). After the reply it watches the order through event 29
 * until the order leaves the placed state; an order still placed is rechecked once, 150 ms later.
 */
public final class PendingTradeWatcher extends TradeRequest {
    public final CallbackDispatcher subscriber = new CallbackDispatcher(this, (byte) 15);
    public boolean retried;

    public PendingTradeWatcher(final TradeContext tradeContext, final TradeAction tradeAction) {
        super(tradeContext);
        this.send(tradeAction);
        // Only a request that was sent has an order to watch.
        if (!this.done) {
            Publisher.subscribe(29, this.subscriber);
        }
    }

    /**
     * Ends the watch with the order's outcome.
     */
    public final void finish(final boolean isFinal, final int retcode, final TradeResult result) {
        // finish only forwards to complete, so both end the watch the same way.
        this.complete(isFinal, retcode, result);
    }

    @Override
    public final void complete(final boolean isFinal, final int retcode, final TradeResult result) {
        super.complete(isFinal, retcode, result);
        // If done is still false after the base call, the subscription stays in place for later
        // events.
        if (this.done) {
            Publisher.unsubscribe(29, this.subscriber);
        }
    }
}
