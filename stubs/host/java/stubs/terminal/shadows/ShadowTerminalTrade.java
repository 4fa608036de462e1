/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalTrade (the terminal
 * core's trading, account state and trade history), for the Robolectric host: requests go to the
 * in-memory trade server, which fills them at its live prices; positions, orders, deals and the
 * account's balance, equity and margin are read back from it. See stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import java.util.List;

import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.DealsInfoRecord;
import net.syronix.metatrader5.types.HistoryInfoRecord;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.types.PositionViewInfo;
import net.syronix.metatrader5.types.SelectedInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.types.TradeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;
import stubs.terminal.Deal;
import stubs.terminal.Order;
import stubs.terminal.Position;
import stubs.terminal.SymbolSpec;
import stubs.terminal.TradeRequest;
import stubs.terminal.TradeServer;

@Implements(TerminalTrade.class)
public class ShadowTerminalTrade {
    private static final double LOT = Core.VOLUME_UNIT;

    /** 0 when the request would be accepted, else the trade server's return code */
    @Implementation
    protected static int tradeCheckAction(TradeAction tr, boolean local) {
        return tr == null ? 10013 : Core.server().check(Core.request(tr));
    }

    @Implementation
    protected static boolean tradeCheckActionVolume(TradeAction tr) {
        SymbolSpec s = tr == null ? null : Core.server().symbol(tr.symbol);
        return s != null && s.volumeValid(Core.lots(tr.volume));
    }

    @Implementation
    protected static double tradeCalcProfit(int cmd, String symbol, long lots, double open, double close) {
        SymbolSpec s = Core.server().symbol(symbol);
        return s == null ? 0 : Core.server().profit(s, cmd % 2, lots / LOT, open, close, Core.currency());
    }

    @Implementation
    protected static double tradeCalcMargin(int symbol_cmd, String symbol, long lots, double price) {
        SymbolSpec s = Core.server().symbol(symbol);
        if (s == null)
            return 0;
        return Core.server().margin(s, symbol_cmd % 2, lots / LOT, price, leverage(), Core.currency());
    }

    private static int leverage() {
        Account a = Core.server().current();
        return a == null ? 100 : a.leverage;
    }

    /** the close price at which 'lots' opened at the open price make the profit (called as open, profit) */
    @Implementation
    protected static double tradeCalcPriceClose(int cmd, String symbol, long lots, double profit, double open) {
        SymbolSpec s = Core.server().symbol(symbol);
        if (s == null || lots <= 0)
            return 0;
        double openPrice = profit, money = open;
        double perPoint = s.contractSize * (lots / LOT) * Core.server().rate(s.currencyProfit, Core.currency());
        double move = money / perPoint;
        return s.round(cmd % 2 == 0 ? openPrice + move : openPrice - move);
    }

    /** the volume whose margin at the price is the amount given (called as margin, price), on the volume step */
    @Implementation
    protected static long tradeCalcVolume(int cmd, String symbol, double open_price, double profit, int leverage) {
        SymbolSpec s = Core.server().symbol(symbol);
        if (s == null)
            return 0;
        double margin = open_price, price = profit;
        double perLot = Core.server().margin(s, cmd % 2, 1, price, leverage(), Core.currency());
        if (perLot <= 0)
            return 0;
        double lots = Math.floor((margin / perLot - s.volumeMin) / s.volumeStep + 1e-9) * s.volumeStep + s.volumeMin;
        lots = Math.max(s.volumeMin, Math.min(s.volumeMax, lots));
        return Core.volume(lots);
    }

    @Implementation
    protected static double tradeCalcValue(int symbol_cmd, String symbol, long lots, double open_price,
                                           double close_price, double tick_size, double tick_value, double contract_size) {
        if (tick_size <= 0)
            return 0;
        double diff = symbol_cmd % 2 == 0 ? close_price - open_price : open_price - close_price;
        return diff / tick_size * tick_value * (lots / LOT);
    }

    /** sends the request; its id, or the negated return code when it could not be sent */
    @Implementation
    protected static int tradeRequestSend(TradeAction tr) {
        if (tr == null)
            return -10013;
        if (Core.server().current() == null)
            return -10031;
        return Core.server().send(Core.request(tr));
    }

    @Implementation
    protected static TradeResult tradeResultGet(long operationID) {
        return Core.tradeResult(Core.server().reply((int) operationID));
    }

    @Implementation
    protected static boolean tradeGetInfo(TradeInfoRecord info) {
        Account a = Core.server().current();
        if (info == null || a == null)
            return false;
        TradeServer.Summary s = Core.server().summary(a);
        info.digits = a.currencyDigits();
        info.balance = s.balance;
        info.credit = s.credit;
        info.margin = s.margin;
        info.marginFree = s.marginFree;
        info.marginLevel = s.marginLevel;
        info.profit = s.profit;
        info.equity = s.equity;
        info.commission = 0;
        info.blocked = 0;
        info.marginMaintenance = s.margin;
        info.marginInitial = s.margin;
        info.assets = 0;
        info.liabilities = 0;
        info.collateral = 0;
        info.hasMarginCall = s.margin > 0 && s.marginLevel < 50;
        return true;
    }

    @Implementation
    protected static boolean tradeGetProfit(SelectedInfo selected_info, String client_symbol) {
        if (selected_info == null || Core.server().current() == null)
            return false;
        int positions = 0, pending = 0;
        double profit = 0;
        for (Position p : Core.server().positions())
            if (p.symbol.equals(client_symbol)) {
                positions++;
                profit += p.profit;
            }
        for (Order o : Core.server().orders())
            if (o.symbol.equals(client_symbol))
                pending++;
        selected_info.actual = true;
        selected_info.positions = positions;
        selected_info.pending = pending;
        selected_info.profit = profit;
        return true;
    }

    @Implementation
    protected static boolean tradePositionExists(TradePosition position) {
        return position != null && Core.server().position(position.id) != null;
    }

    @Implementation
    protected static boolean tradePositionExist() {
        return !Core.server().positions().isEmpty();
    }

    @Implementation
    protected static boolean tradePositionsGet(List<TradePosition> list) {
        if (list == null || Core.server().current() == null)
            return false;
        for (Position p : Core.server().positions())
            list.add(Core.tradePosition(p));
        return true;
    }

    @Implementation
    protected static TradePosition tradePositionGet(String symbol, long ticket) {
        for (Position p : Core.server().positions())
            if (p.ticket == ticket && (symbol == null || symbol.equals(p.symbol)))
                return Core.tradePosition(p);
        return null;
    }

    @Implementation
    protected static TradePosition tradePositionGetById(long id) {
        return tradePositionGet(null, id);
    }

    /** refreshes the record's close price, profit, swap and volume; false once the position is closed */
    @Implementation
    protected static boolean tradePositionUpdate(TradePosition record) {
        if (record == null)
            return false;
        for (Position p : Core.server().positions())
            if (p.ticket == record.id) {
                Core.call(record, "update", p.priceCurrent, p.profit, p.swap, Core.volume(p.volume));
                return true;
            }
        return false;
    }

    @Implementation
    protected static boolean tradeOrdersGet(List<TradeOrder> list) {
        if (list == null || Core.server().current() == null)
            return false;
        for (Order o : Core.server().orders())
            list.add(Core.tradeOrder(o));
        return true;
    }

    @Implementation
    protected static TradeOrder tradeOrderGet(long ticket) {
        for (Order o : Core.server().orders())
            if (o.ticket == ticket)
                return Core.tradeOrder(o);
        return null;
    }

    @Implementation
    protected static boolean tradeOrderUpdate(TradeOrder order) {
        if (order == null)
            return false;
        for (Order o : Core.server().orders())
            if (o.ticket == order.order) {
                Core.call(order, "update", o.priceCurrent);
                return true;
            }
        return false;
    }

    /** removes the pending orders of the symbol (all symbols when null) of the type (any type when negative) */
    @Implementation
    protected static boolean tradeBulkDeleteOrders(String symbol, int orderType) {
        boolean any = false;
        for (Order o : Core.server().orders()) {
            if ((symbol != null && !symbol.isEmpty() && !symbol.equals(o.symbol)) || (orderType >= 0 && o.type != orderType))
                continue;
            TradeRequest r = new TradeRequest();
            r.action = TradeRequest.REMOVE;
            r.order = o.ticket;
            r.symbol = o.symbol;
            Core.server().send(r);
            any = true;
        }
        return any;
    }

    /** a hedging account with an opposite position on the symbol, where the symbol allows close by */
    @Implementation
    protected static boolean tradeIsCloseByEnabled(String symbol, long ticket) {
        Account a = Core.server().current();
        SymbolSpec s = Core.server().symbol(symbol);
        Position p = Core.server().position(ticket);
        if (a == null || s == null || p == null || !a.hedging || (s.orderFlags & 64) == 0)
            return false;
        for (Position other : Core.server().positions())
            if (other.symbol.equals(symbol) && other.type != p.type)
                return true;
        return false;
    }

    @Implementation
    protected static boolean tradeHistoryIsReady() {
        return History.ready && Core.server().current() != null;
    }

    @Implementation
    protected static boolean tradeHistoryPeriod(int date, long from, long to) {
        if (from > to)
            return false;
        History.period(date, from, to);
        Core.post(Core.EVENT_TRADE, 0, 0, null);
        return true;
    }

    /** the start of the history period (ms), as last set */
    @Implementation
    protected static long tradeHistoryPeriodStart() {
        return History.from;
    }

    /** the end of the history period (ms), as last set */
    @Implementation
    protected static long tradeHistoryPeriodEnd() {
        return History.to;
    }

    @Implementation
    protected static int tradeHistoryOrdersCount() {
        return History.orders().size();
    }

    @Implementation
    protected static int tradeHistoryDealsCount() {
        return History.deals().size();
    }

    @Implementation
    protected static int tradeHistoryPositionsCount() {
        return History.positions().size();
    }

    @Implementation
    protected static TradeOrder tradeHistoryOrderAt(int position) {
        List<Order> list = History.orders();
        return position < 0 || position >= list.size() ? null : Core.tradeOrder(list.get(position));
    }

    @Implementation
    protected static TradeOrder tradeHistoryOrder(long ticket) {
        Order o = Core.server().historyOrder(ticket);
        return o == null ? null : Core.tradeOrder(o);
    }

    @Implementation
    protected static TradeDeal tradeHistoryDealAt(int position) {
        List<Deal> list = History.deals();
        return position < 0 || position >= list.size() ? null : Core.tradeDeal(list.get(position));
    }

    @Implementation
    protected static HistoryPosition tradeHistoryPositionAt(int position) {
        List<TradeServer.ClosedPosition> list = History.positions();
        return position < 0 || position >= list.size() ? null : Core.historyPosition(list.get(position));
    }

    @Implementation
    protected static boolean tradeHistoryOrdersSummary(HistoryInfoRecord result) {
        if (result == null)
            return false;
        List<Order> list = History.orders();
        result.total = list.size();
        result.filled = 0;
        result.canceled = 0;
        for (Order o : list) {
            if (o.state == Order.FILLED)
                result.filled++;
            else if (o.state == Order.CANCELED)
                result.canceled++;
        }
        return true;
    }

    @Implementation
    protected static boolean tradeHistoryDealsSummary(DealsInfoRecord result) {
        if (result == null)
            return false;
        double[] sum = dealSums(History.deals());
        result.profit = sum[0];
        result.buysell = sum[0];
        result.deposit = sum[1];
        result.withdrawal = sum[2];
        result.credit = sum[3];
        result.swap = sum[4];
        result.commission = sum[5];
        result.commission_fee = 0;
        result.balance = balance();
        result.digits = 2;
        return true;
    }

    @Implementation
    protected static boolean tradeHistoryPositionsSummary(PositionViewInfo result) {
        if (result == null)
            return false;
        double profit = 0, swap = 0, commission = 0;
        for (TradeServer.ClosedPosition c : History.positions()) {
            profit += c.profit;
            swap += c.swap;
            commission += c.commission;
        }
        double[] sum = dealSums(History.deals());
        result.profit = round(profit);
        result.buysell = round(profit);
        result.swap = round(swap);
        result.commission = round(commission);
        result.deposit = sum[1];
        result.withdrawal = sum[2];
        result.credit = sum[3];
        result.commission_fee = 0;
        result.balance = balance();
        result.digitsCurrency = 2;
        return true;
    }

    /** trade profit, deposits, withdrawals, credit, swaps and commissions of the deals */
    private static double[] dealSums(List<Deal> deals) {
        double[] sum = new double[6];
        for (Deal d : deals) {
            if (d.isTrade())
                sum[0] += d.profit;
            else if (d.action == Deal.BALANCE && d.profit >= 0)
                sum[1] += d.profit;
            else if (d.action == Deal.BALANCE)
                sum[2] += d.profit;
            else if (d.action == Deal.CREDIT)
                sum[3] += d.profit;
            sum[4] += d.swap;
            sum[5] += d.commission;
        }
        for (int i = 0; i < sum.length; i++)
            sum[i] = round(sum[i]);
        return sum;
    }

    private static double balance() {
        Account a = Core.server().current();
        return a == null ? 0 : round(a.balance);
    }

    private static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** the symbol filter of a table ("" for all symbols) */
    @Implementation
    protected static void tradeHistoryFilter(int symbol, String right) {
        if (symbol >= 0 && symbol < History.symbolFilter.length)
            History.symbolFilter[symbol] = right == null ? "" : right;
        Core.post(Core.EVENT_TRADE, 0, 0, null);
    }

    @Implementation
    protected static int tradeHistoryFilter(int flags) {
        int old = History.flags;
        History.flags = flags;
        return old;
    }

    @Implementation
    protected static String tradeHistoryFilterSymbolAt(int mask, int column) {
        List<String> names = History.symbols(mask);
        return column < 0 || column >= names.size() ? null : names.get(column);
    }

    @Implementation
    protected static int tradeHistoryFilterSymbolCount(int mask) {
        return History.symbols(mask).size();
    }

    /** sorts a table by the column, ascending or not; toggle flips the direction */
    @Implementation
    protected static boolean tradeHistorySort(int column, int column_mode, boolean toggle) {
        if (column < 0 || column >= History.sortColumn.length)
            return false;
        History.sortColumn[column] = column_mode;
        History.ascending[column] = toggle;
        Core.post(Core.EVENT_TRADE, 0, 0, null);
        return true;
    }

    @Implementation
    protected static int tradeHistorySortMode(int column) {
        return column < 0 || column >= History.sortColumn.length ? 0 : History.sortColumn[column];
    }

    @Implementation
    protected static boolean tradeHistorySortDirection(int matrix) {
        return matrix >= 0 && matrix < History.ascending.length && History.ascending[matrix];
    }

    @Implementation
    protected static void acceptOneClickTradingDisclaimer(boolean accept) {
        Core.server().preferences.put("Trade.OneClick.Accepted", accept);
        Core.server().preferences.put("Trade.OneClick.Shown", true);
    }

    @Implementation
    protected static boolean tradeAllowed() {
        Account a = Core.server().current();
        return a != null && !a.investorSession && Core.server().status() == TradeServer.STATUS_SYNCHRONIZED;
    }

    @Implementation
    protected static boolean tradeAllowedHedge() {
        Account a = Core.server().current();
        return a != null && a.hedging;
    }

    @Implementation
    protected static boolean isOneClickTradingDisclaimerAccepted() {
        return Boolean.TRUE.equals(Core.server().preferences.get("Trade.OneClick.Accepted"));
    }

    @Implementation
    protected static boolean isOneClickTradingDisclaimerWasShown() {
        return Boolean.TRUE.equals(Core.server().preferences.get("Trade.OneClick.Shown"));
    }

    @Implementation
    protected static void riskAccept(boolean accept) {
        Core.server().preferences.put("Trade.Risk.Accepted", accept);
    }

    @Implementation
    protected static boolean isRiskAccepted() {
        return Boolean.TRUE.equals(Core.server().preferences.get("Trade.Risk.Accepted"));
    }

    /** the stand-in's servers apply no regulator's protection rules */
    @Implementation
    protected static boolean tradeRegulationProtect() {
        return false;
    }

    /** the stand-in's accounts may close positions in any order (no first-in first-out rule) */
    @Implementation
    protected static boolean tradeIsFIFOMode() {
        return false;
    }
}
