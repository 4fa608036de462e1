package unnamed;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ChartSettings;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.payments.PaymentBase;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

/**
 * One class holds eleven actions selected by type. Any type outside 0 to 9 runs the default, which
 * only returns the unit value.
 */
public final class ActionContinuation2 extends yj4 implements yw1 {
    public final byte type;

    @Override
    public final Object l(Object result) {
        qz4 unit = qz4.a;
        switch (this.type) {
            case 0:
                lc6.c(result);
                return unit;
            case 1:
                lc6.c(result);
                boolean showTradeHistory = ChartSettings.getShowTradeHistory();
                // The stored setting is flipped before the publish call, so anything reacting to
                // 1003 reads the new value.
                ChartSettings.setShowTradeHistory(!showTradeHistory);
                Publisher.publish(1003);
                return unit;
            case 2:
                lc6.c(result);
                Chart.setCursorMode(-1, 0);
                return unit;
            case 3:
                lc6.c(result);
                // The count is read first, and a second PaymentBase is then asked for payments 0
                // up to that count.
                int paymentTotal = new PaymentBase().getPaymentTotal();
                return new PaymentBase().getPayments(0, paymentTotal);
            case 4:
                lc6.c(result);
                // Defaults when unset are view mode 1, logos true and swipe hint false. Case 7
                // writes true, after which case 6 returns true.
                return new Integer(Settings.getInt("MarketWatch.ViewMode", 1));
            case 5:
                lc6.c(result);
                return Settings.getBoolean("MarketWatch.Logos", true);
            case 6:
                lc6.c(result);
                return Settings.getBoolean("MarketWatch.SwipeHint", false);
            case 7:
                lc6.c(result);
                return Settings.setBoolean("MarketWatch.SwipeHint", true);
            case 8:
                lc6.c(result);
                TerminalTrade trade = Terminal.getTrade();
                // Does nothing when there is no trade object.
                if (trade != null) {
                    trade.acceptOneClickTradingDisclaimer(false);
                }
                return unit;
            case 9:
                lc6.c(result);
                return StateHelper.current();
            default:
                lc6.c(result);
                return unit;
        }
    }

    @Override
    public final Object i(Object p1, Object continuation) {
        qz4 unit = qz4.a;
        // Cases 0 to 2 and the default discard the result of l and return unit. Cases 3 to 9
        // return whatever l produced.
        switch (this.type) {
            case 0:
                ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
                return unit;
            case 1:
                ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
                return unit;
            case 2:
                ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
                return unit;
            case 3:
                return ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
            case 4:
                return ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
            case 5:
                return ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
            case 6:
                return ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
            case 7:
                return ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
            case 8:
                return ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
            case 9:
                return ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
            default:
                ((ActionContinuation2) j((zy0) continuation, p1)).l(unit);
                return unit;
        }
    }

    @Override
    public final zy0 j(zy0 completion, Object value) {
        // The new instance keeps this type and arity 2, so it runs the same action as this one.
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

    public ActionContinuation2(int arity, zy0 completion, byte type) {
        super(arity, completion);
        this.type = type;
    }
}
