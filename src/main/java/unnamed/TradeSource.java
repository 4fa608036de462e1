/*
 * Builds TradeAction requests for one symbol from three static values shared by all instances and
 * hands them to TradeRequest.create. Both requestTrade and placeOrder start from newAction;
 * requestTrade then chooses the action by execution mode and the fill type by fill flags, while
 * placeOrder fixes both. Only requestTrade goes through sendAction, so only its requests reach
 * resultListener and requests, a list guarded by synchronizing on itself.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.tools.Settings;

/**
 * The trade side of the depth of market screen for one symbol: the volume and the SL/TP distances
 * the screen edits (shared by every book screen, in lots and in points), market requests for the
 * Sell and Buy buttons and pending orders placed from a book row. Requests still waiting for
 * their final result stay in requests; TradeResultListener (kind 0) drops them and passes each
 * result on to the listener.
 */
public class TradeSource {
    public static double quoteVolume;
    public static long stopLoss;
    public static long takeProfit;
    // The screen to refresh when one of the shared values changes.
    private static Reference<Runnable> changeListener;

    public final String symbol;
    public final Reference<TradeContext> listenerRef;
    public final ArrayList<TradeRequest> requests = new ArrayList<>();
    public final TradeResultListener resultListener = new TradeResultListener(this, (byte) 0);

    /**
     * Throws InvalidParameterException for a symbol the terminal does not know, and
     * NullPointerException for none.
     */
    public TradeSource(String symbol, TradeContext listener, Runnable onChange) {
        // Nothing is assigned when either check throws, and the null check runs before the
        // terminal is asked.
        if (symbol == null) {
            throw new NullPointerException("symbol");
        }
        final Terminal terminal = Terminal.getInstance();
        if (terminal == null || terminal.symbolsInfo(symbol) == null) {
            throw new InvalidParameterException("unknown symbol " + symbol);
        }
        this.symbol = symbol;
        this.listenerRef = new WeakReference<>(listener);
        // Each new source replaces this static listener, so only the latest screen is refreshed; a
        // null onChange clears it.
        changeListener = onChange == null ? null : new WeakReference<>(onChange);
    }

    public final SymbolInfo getSymbolInfo() {
        final Terminal terminal = Terminal.getInstance();
        return terminal == null ? null : terminal.symbolsInfo(symbol);
    }

    public static void setVolume(double volume) {
        quoteVolume = volume;
        notifyChanged();
    }

    public static void setStopLoss(long points) {
        stopLoss = points;
        notifyChanged();
    }

    public static void setTakeProfit(long points) {
        takeProfit = points;
        notifyChanged();
    }

    private static void notifyChanged() {
        final Reference<Runnable> ref = changeListener;
        final Runnable listener = ref == null ? null : ref.get();
        if (listener != null) {
            listener.run();
        }
    }

    /**
     * A deal at the current price (ask for buy, bid for sell) with the shared volume and SL/TP,
     * for the instant, market and exchange execution modes.
     */
    public final void requestTrade(boolean buy) {
        final Terminal terminal = Terminal.getInstance();
        final SymbolInfo info = getSymbolInfo();
        if (terminal == null || info == null) {
            return;
        }
        final SelectedRecord record = terminal.selectedGet(symbol);
        if (record == null) {
            return;
        }
        // Type 0 buys at the ask and type 1 sells at the bid of the symbol's selected quote;
        // without such a quote nothing is sent.
        final TradeAction action = newAction(info, buy ? 0 : 1, buy ? record.getAsk() : record.getBid());
        // Execution modes 1, 2 and 3 map to instant, market and exchange actions, anything else to
        // TA_PRICE; only instant sets a deviation, read from Trade.Deviation with 0 when unset.
        switch (info.tradeExecMode) {
            case 1:
                action.action = TradeAction.TA_INSTANT;
                action.deviation = Settings.getInt("Trade.Deviation", 0);
                break;
            case 2:
                action.action = TradeAction.TA_MARKET;
                break;
            case 3:
                action.action = TradeAction.TA_EXCHANGE;
                break;
            default:
                action.action = TradeAction.TA_PRICE;
                break;
        }
        setFillType(action, info);
        sendAction(action, true);
    }

    /**
     * A pending order of the given type (2 buy limit, 3 sell limit, 4 buy stop, 5 sell stop) at
     * a book row's price. Its result is told in the given context, with a sound and, on failure,
     * the error text.
     */
    public final void placeOrder(Context context, int type, double price) {
        final SymbolInfo info = getSymbolInfo();
        if (info == null || Terminal.getInstance() == null) {
            return;
        }
        final TradeAction action = newAction(info, type, price);
        action.action = TradeAction.TA_PENDING;
        // Pending orders ignore the symbol's fill flags and use fill type 2.
        action.fillType = 2;
        // The request gets its own kind 1 listener on the given context instead of resultListener,
        // and is never added to requests.
        TradeRequest.create(new TradeResultListener(new OrderFragmentHolder(context), (byte) 1), action);
    }

    /**
     * Sends the action; with track set, the request stays in requests until its final result.
     * Results reach the listener either way.
     */
    public final void sendAction(TradeAction action, boolean track) {
        final TradeRequest request = TradeRequest.create(resultListener, action);
        // A request already done when create returns has nothing left to wait for, so it is not
        // stored.
        if (track && !request.done) {
            synchronized (requests) {
                requests.add(request);
            }
        }
    }

    // SL and TP lie the shared number of points away from the price, below and above it for a buy.
    private TradeAction newAction(SymbolInfo info, int type, double price) {
        final TradeAction action = new TradeAction();
        action.symbol = symbol;
        action.type = type;
        action.volume = Units.toVolume(quoteVolume);
        action.price = price;
        // Even types are buys and odd types sells: 0, 2 and 4 buy, 1, 3 and 5 sell.
        final boolean buy = type % 2 == 0;
        // A zero distance leaves the level unset. Example: a buy at 1.10000 with point 0.00001,
        // digits 5, stopLoss 200 and takeProfit 300 gives sl 1.09800 and tp 1.10300; a sell swaps
        // the signs.
        if (stopLoss != 0) {
            action.sl = roundPrice(price + (buy ? -stopLoss : stopLoss) * info.point, info.digits);
        }
        if (takeProfit != 0) {
            action.tp = roundPrice(price + (buy ? takeProfit : -takeProfit) * info.point, info.digits);
        }
        return action;
    }

    private static void setFillType(TradeAction action, SymbolInfo info) {
        final int fillFlags = info.tradeFillFlags;
        // Bit 2 is checked before bit 1, so flags 3 give fill type 1; with neither bit set the
        // type falls back to 2.
        if ((fillFlags & 2) != 0) {
            action.fillType = 1;
        } else if ((fillFlags & 1) != 0) {
            action.fillType = 0;
        } else {
            action.fillType = 2;
        }
    }

    private static double roundPrice(double price, int digits) {
        final double scale = Math.pow(10, digits);
        // Math.round rounds half up in scaled units: with digits 5, 1.0980049 becomes
        // round(109800.49) = 109800, that is 1.098.
        return Math.round(price * scale) / scale;
    }
}
