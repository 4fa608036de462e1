/*
 * A single suspend lambda whose byte type picks one small action: flip the chart trade-history
 * setting and publish event 1003, reset the chart cursor mode, load the payment list, read or
 * write MarketWatch settings, or withdraw the one-click trading disclaimer. Callers run it through
 * invoke. invoke calls create to build a fresh instance with the same type and the caller's
 * completion, then runs invokeSuspend on that instance with Unit as the result. No branch
 * suspends, so each result is produced within that one call.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ChartSettings;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.payments.PaymentBase;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

public final class ActionContinuation2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set at construction and copied by create. Values 0 to 8 select a branch in invokeSuspend,
     * while 9, 10 and any other value reach the default branch, which only returns Unit.
     */
    public final byte type;

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                // Rethrows if the incoming result carries a failure. Every branch does this first,
                // so an exception delivered on resumption surfaces before any action runs.
                ResultKt.throwOnFailure(result);
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                // Each run writes back the inverse of what it read, so two runs in a row restore
                // the original value.
                boolean showTradeHistory = ChartSettings.getShowTradeHistory();
                ChartSettings.setShowTradeHistory(!showTradeHistory);
                Publisher.publish(1003);
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                Chart.setCursorMode(-1, 0);
                return unit;
            case 3:
                ResultKt.throwOnFailure(result);
                // One PaymentBase supplies the count, and a second one is asked for entries from
                // index 0 up to that count; an empty store gives a count of 0.
                int paymentTotal = new PaymentBase().getPaymentTotal();
                return new PaymentBase().getPayments(0, paymentTotal);
            case 4:
                ResultKt.throwOnFailure(result);
                return new Integer(Settings.getInt("MarketWatch.ViewMode", 1));
            case 5:
                ResultKt.throwOnFailure(result);
                return Settings.getBoolean("MarketWatch.Logos", true);
            case 6:
                ResultKt.throwOnFailure(result);
                return Settings.getBoolean("MarketWatch.SwipeHint", false);
            case 7:
                ResultKt.throwOnFailure(result);
                // Returns whatever Settings.setBoolean returns rather than Unit, because invoke
                // passes the result of branches 3 to 9 back to its caller.
                return Settings.setBoolean("MarketWatch.SwipeHint", true);
            case 8:
                ResultKt.throwOnFailure(result);
                // The terminal instance may be null; then nothing is changed and Unit is still
                // returned.
                TerminalTrade trade = Terminal.getInstance();
                if (trade != null) {
                    trade.acceptOneClickTradingDisclaimer(false);
                }
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                return unit;
        }
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        Unit unit = Unit.INSTANCE;
        // Types 0 to 2 and the default discard what invokeSuspend returns and give Unit. Types 3
        // to 9 return it, so a type 3 lambda yields the payment result and a type 4 one the boxed
        // view mode. Type 9 still reaches the default branch of invokeSuspend, so it also ends in
        // Unit.
        switch (this.type) {
            case 0:
                ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                return ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
            case 4:
                return ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
            case 5:
                return ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
            case 6:
                return ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
            case 7:
                return ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
            case 8:
                return ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
            case 9:
                return ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
            default:
                ((ActionContinuation2) create(p1, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a new instance of arity 2 that keeps this type and takes the given completion;
        // value is not stored. A type outside 0 to 9 becomes 10, which invokeSuspend handles in
        // its default branch.
        switch (this.type) {
            case 0:
                return new ActionContinuation2(2, completion, (byte) 0);
            case 1:
                return new ActionContinuation2(2, completion, (byte) 1);
            case 2:
                return new ActionContinuation2(2, completion, (byte) 2);
            case 3:
                return new ActionContinuation2(2, completion, (byte) 3);
            case 4:
                return new ActionContinuation2(2, completion, (byte) 4);
            case 5:
                return new ActionContinuation2(2, completion, (byte) 5);
            case 6:
                return new ActionContinuation2(2, completion, (byte) 6);
            case 7:
                return new ActionContinuation2(2, completion, (byte) 7);
            case 8:
                return new ActionContinuation2(2, completion, (byte) 8);
            case 9:
                return new ActionContinuation2(2, completion, (byte) 9);
            default:
                return new ActionContinuation2(2, completion, (byte) 10);
        }
    }

    public ActionContinuation2(int arity, Continuation completion, byte type) {
        // create always passes 2 here, matching the two parameters of Function2.
        super(arity, completion);
        this.type = type;
    }
}
