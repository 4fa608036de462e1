/*
 * Event listener bound to one TradeRequest that matches incoming events against the request's
 * current id. Mode 0 follows a request through id changes and intermediate results; any other mode
 * treats a matching result as final and completes the request.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeResult;

public final class TradeResultHandler implements EventListener {
    public final byte mode;
    public final TradeRequest state;

    public TradeResultHandler(final TradeRequest state, final byte mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final void onEvent(final Object o, final int type, final int id) {
        final byte mode = this.mode;
        final TradeRequest tradeRequest = this.state;
        switch (mode) {
            case 0: {
                // Events with no payload or with another request's id are ignored.
                if (o != null && tradeRequest.requestId == id) {
                    if (type == 1000000) {
                        // Type 1000000 carries a replacement id, and later events must match it.
                        // Example: with requestId 7, an event with payload 12, type 1000000 and id
                        // 7 sets it to 12, so events for 7 are then ignored.
                        tradeRequest.requestId = (Integer)o;
                    }
                    else {
                        try {
                            // A payload that is not a TradeResult is ignored, and result stays
                            // unchanged because the cast fails before the assignment.
                            tradeRequest.fail(type, tradeRequest.result = (TradeResult)o);
                        }
                        catch (final ClassCastException ex) {}
                    }
                }
                return;
            }
            default: {
                // Retcode 10004 stops handling here, as do null payloads and other ids.
                if (o != null && tradeRequest.requestId == id && tradeRequest.retcode != 10004) {
                    try {
                        // done is set before the cast, so it stays true even when the payload is
                        // not a TradeResult.
                        tradeRequest.done = true;
                        tradeRequest.fail(type, tradeRequest.result = (TradeResult)o);
                        // Completion runs after fail, with the request's retcode and the stored
                        // result.
                        tradeRequest.complete(true, tradeRequest.retcode, tradeRequest.result);
                    }
                    catch (final ClassCastException ex) {}
                }
                return;
            }
        }
    }
}
