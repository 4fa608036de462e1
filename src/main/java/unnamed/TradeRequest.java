/*
 * Tracks one trade request to the terminal. send subscribes two handlers to Publisher topics 27
 * and 1013, sends the action and stores the returned id. complete records the return code and
 * result and reports them to the listener; once done, it unsubscribes both handlers and drops the
 * listener so nothing more is reported. create picks a subclass by action code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.ui.Publisher;

public abstract class TradeRequest {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both stay -1 until send assigns an id or a completion stores a code.
     */
    public int requestId = -1;
    public int retcode = -1;
    public boolean done = false;
    public TradeResult result = null;
    public TradeContext listener;
    public final TradeResultHandler onTradeUpdate = new TradeResultHandler(this, (byte) 0);
    public final TradeResultHandler onTradeResult = new TradeResultHandler(this, (byte) 1);

    public void complete(final boolean isFinal, final int retcode, final TradeResult result) {
        // done is sticky: once a final completion has happened, later calls cannot clear it.
        this.done |= isFinal;
        this.retcode = retcode;
        this.result = result;
        final TradeContext tradeService = this.listener;
        if (tradeService != null) {
            tradeService.onTradeResult(this, this.requestId, this.done, retcode, result);
        }
        if (this.done) {
            Publisher.unsubscribe(27, this.onTradeUpdate);
            Publisher.unsubscribe(1013, this.onTradeResult);
            this.listener = null;
        }
    }

    public static TradeRequest create(final TradeContext tradeService, final TradeAction tradeAction) {
        final int action = tradeAction.action;
        TradeRequest tradeRequest1;
        // Actions 4 and 5 get watchers built with the action. Any other action gets a
        // WrapperAdapter, which create sends right away.
        if (action != 4) {
            if (action != 5) {
                final TradeRequest tradeRequest = new WrapperAdapter(tradeService);
                tradeRequest.send(tradeAction);
                return tradeRequest;
            }
            tradeRequest1 = new PendingTradeWatcher(tradeService, tradeAction);
        } else {
            tradeRequest1 = new TradeOrderWatcher(tradeService, tradeAction);
        }
        return tradeRequest1;
    }

    public void fail(final int retcode, final TradeResult result) {
        this.retcode = retcode;
        this.result = result;
        // A failure is reported as not final, so both handlers stay subscribed and the listener
        // stays attached.
        this.complete(false, retcode, result);
    }

    public TradeRequest(final TradeContext listener) {
        this.listener = listener;
    }

    public final void send(final TradeAction tradeAction) {
        final TerminalTrade trade = Terminal.getInstance();
        // Without a terminal nothing is subscribed or reported, and requestId stays -1.
        if (trade != null) {
            Publisher.subscribe(27, this.onTradeUpdate);
            Publisher.subscribe(1013, this.onTradeResult);
            this.requestId = trade.tradeRequestSend(tradeAction);
            // a non-positive id is the negated error code of a request that was not sent
            if (this.requestId <= 0) {
                // Example: a returned id of -10 gives retcode 10, done true and a null result,
                // then the final complete unsubscribes both handlers.
                this.complete(this.done = true, this.retcode = -this.requestId, this.result = null);
            }
        }
    }
}
