/*
 * Dialog button handler for a trade result. Mode 0 publishes the result under two event codes
 * along with the request id. Any other mode resends the original request at the current quote and,
 * if the send succeeds, publishes the new request id.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.metatrader5.ui.trade.RequoteHandler;
import net.syronix.tools.Journal;
import net.syronix.ui.Publisher;

public final class TradeResultClickListener implements DialogInterface.OnClickListener {

    public final byte mode;
    public final TradeResult result;
    public final int requestId;

    public TradeResultClickListener(RequoteHandler requoteHandler, TradeResult tradeResult, int i, byte b) {
        this.mode = b;
        this.result = tradeResult;
        this.requestId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.mode;
        int i2 = this.requestId;
        TradeResult tradeResult = this.result;
        switch (b) {
            case 0:
                Publisher.publish(27, 10020, i2, tradeResult);
                Publisher.publish(1013, 10020, i2, tradeResult);
                return;
            default:
                TerminalTrade trade = Terminal.getInstance();
                if (trade != null) {
                    int i3 = tradeResult.action.type;
                    // Action type 0 takes the ask and type 1 the bid; any other type returns
                    // without resending.
                    if (i3 == 0) {
                        tradeResult.action.price = tradeResult.ask;
                    } else if (i3 == 1) {
                        tradeResult.action.price = tradeResult.bid;
                    } else {
                        return;
                    }
                    int tradeRequestSend = trade.tradeRequestSend(tradeResult.action);
                    // A positive value from tradeRequestSend is published under code 27 as the new
                    // request id; zero or less only writes a debug line to the journal.
                    if (tradeRequestSend > 0) {
                        Publisher.publish(27, 1000000, i2, Integer.valueOf(tradeRequestSend));
                        return;
                    }
                    Journal.debug("Requote error");
                    return;
                }
                return;
        }
    }
}
