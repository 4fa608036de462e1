/*
 * Runs one bulk order deletion as a coroutine body. It first writes a journal message describing
 * what will be deleted, then asks the terminal to delete orders for the given symbol and order
 * type. invoke uses create to build a fresh copy bound to the caller's continuation and runs it at
 * once. invokeSuspend does the work without ever suspending and finishes with Unit.
 */
package unnamed;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.tools.Journal;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class BulkDeleteOrdersCoroutine extends TypedRecordBase implements Function2 {
    public final Renderer orderRepo;
    public final String symbol;
    public final int orderType;
    public final Terminal terminal;

    public BulkDeleteOrdersCoroutine(Renderer orderRepo, String symbol, int orderType, Terminal terminal, Continuation completion) {
        // The arity 2 given to the base class matches the two-argument invoke.
        super(2, completion);
        this.orderRepo = orderRepo;
        this.symbol = symbol;
        this.orderType = orderType;
        this.terminal = terminal;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ((BulkDeleteOrdersCoroutine) this.create((Continuation) p2, scope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new BulkDeleteOrdersCoroutine(this.orderRepo, this.symbol, this.orderType, this.terminal, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any failure carried in the resumed result is rethrown before work begins.
        ResultKt.throwOnFailure(result);
        String text;
        String symbol = this.symbol;
        int orderType = this.orderType;
        // With a symbol, type 0 means every order of that symbol; any other type adds the name
        // from TradeOrder.getType to the message.
        if (symbol != null) {
            if (orderType != 0) {
                text = "bulk deleting of " + symbol + " " + TradeOrder.getType(orderType) + " orders started";
            } else {
                text = "bulk deleting of " + symbol + " orders started";
            }
        } else {
            // Without a symbol, types are grouped in pairs: 2–3 are limit orders, 4–5 stop orders
            // and 6–7 stop limit orders, while 0 means all orders. Any other type gives an empty
            // message.
            switch (orderType) {
                case 2:
                case 3:
                    text = "bulk deleting of limit orders started";
                    break;
                case 4:
                case 5:
                    text = "bulk deleting of stop orders started";
                    break;
                case 6:
                case 7:
                    text = "bulk deleting of stop limit orders started";
                    break;
                case 0:
                    text = "bulk deleting of all orders started";
                    break;
                default:
                    text = "";
            }
        }

        String message = text;
        // An empty message skips the journal entry, but the terminal call below still runs with
        // the same symbol and type.
        if (message.length() > 0) {
            Journal.add("Bulk Operations", message);
        }

        this.terminal.tradeBulkDeleteOrders(this.symbol, this.orderType);

        return Unit.INSTANCE;
    }
}
