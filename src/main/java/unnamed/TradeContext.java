/*
 * One callback carries each update; done says whether that update finishes the request.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeResult;

/**
 * Hears how a TradeRequest goes: every update with the request's id, whether it is done, and the
 * server's return code and result.
 */
public interface TradeContext {
    void onTradeResult(TradeRequest request, int requestId, boolean done, int retcode, TradeResult result);
}
