/*
 * Stand-in for the terminal's native core, the part shared by its shadows: it starts the in-memory
 * trade server (stubs.terminal.TradeServer), makes the app's record objects the way the native side
 * filled them (their constructors, some private), and turns the server's changes into the events the
 * native core posted to the app's publisher (net.syronix.ui.Publisher.pumpMessage, and the terminal
 * package's Publisher for its subscribers).
 */
package stubs.terminal.shadows;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.types.TradeResult;

import stubs.terminal.Account;
import stubs.terminal.Deal;
import stubs.terminal.Depth;
import stubs.terminal.Order;
import stubs.terminal.Position;
import stubs.terminal.ServerEntry;
import stubs.terminal.SymbolSpec;
import stubs.terminal.TradeReply;
import stubs.terminal.TradeRequest;
import stubs.terminal.TradeServer;

final class Core {
    /** the app's event codes the native core posted */
    static final int EVENT_CONNECTION = 1;       // arg1: connection status
    static final int EVENT_SELECTED = 9;         // the market watch changed
    static final int EVENT_TICK = 19;            // arg1: symbol id
    static final int EVENT_ALLOCATION = 22;      // arg1: 0 when the demo account was opened
    static final int EVENT_TRADE = 29;           // positions, orders or balance changed
    static final int EVENT_SERVERS = 44;         // the servers base changed
    static final int EVENT_GROUPS = 46;          // arg1: server index, obj: ServerLabelInfo.Group[]
    static final int EVENT_GROUPS_DONE = 48;     // arg1: nonzero when real accounts can be opened
    static final int EVENT_VERIFY = 49;          // answer to a verification request, arg1: 0 when the codes were sent
    static final int EVENT_OTP_BIND = 1015;      // arg1: 0 when the OTP bind or unbind was done
    static final int EVENT_TRADE_UPDATE = 27;    // each reply to a request, as EVENT_TRADE_RESULT (the app's requests follow it)
    static final int EVENT_TRADE_RESULT = 1013;  // arg1: return code, arg2: request id, obj: TradeResult
    static final int EVENT_PASSWORD = 1035;      // arg1: 0 when the server changed the password
    static final int EVENT_LOGIN_REFUSED = 1051; // the server refused the login (arg1: ACCOUNT_INVALID_PASSWORD /
                                                 // ACCOUNT_NEED_PASSWORD): the login screen goes back to idle

    /** volumes travel as lots times 10^8 */
    static final double VOLUME_UNIT = 100000000.0;

    private static boolean bridged;

    private Core() {
    }

    /** the trade server, with its changes bridged to the app's publishers */
    static TradeServer server() {
        TradeServer server = TradeServer.get();
        synchronized (Core.class) {
            if (!bridged) {
                bridged = true;
                server.addListener(Core::onServerChange);
                server.start();
            }
        }
        return server;
    }

    private static void onServerChange(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case TradeServer.Listener.CONNECTION:
                post(EVENT_CONNECTION, arg1, 0, null);
                break;
            case TradeServer.Listener.TICK:
                post(EVENT_TICK, arg1, 0, null);
                break;
            case TradeServer.Listener.TRADE:
                post(EVENT_TRADE, 0, 0, null);
                break;
            case TradeServer.Listener.SELECTED:
                post(EVENT_SELECTED, 0, 0, null);
                break;
            case TradeServer.Listener.TRADE_RESULT:
                countDeals(arg1);
                post(EVENT_TRADE_UPDATE, arg1, arg2, tradeResult((TradeReply) obj));
                post(EVENT_TRADE_RESULT, arg1, arg2, tradeResult((TradeReply) obj));
                break;
            case TradeServer.Listener.ALLOCATION:
                post(EVENT_ALLOCATION, arg1, 0, null);
                break;
            case TradeServer.Listener.SERVERS:
                post(EVENT_SERVERS, 0, 0, null);
                break;
            case TradeServer.Listener.LOGIN_FAILED:
                if (arg1 == TradeServer.LOGIN_INVALID_PASSWORD || arg1 == TradeServer.LOGIN_NEED_PASSWORD)
                    post(EVENT_LOGIN_REFUSED, arg1, arg2, null);
                break;
            default:
                break;
        }
    }

    /** the native core told TerminalTrade.tradeDealsCounter of each finished request */
    private static void countDeals(int retcode) {
        try {
            Method m = net.syronix.metatrader5.terminal.TerminalTrade.class.getDeclaredMethod("tradeDealsCounter", int.class);
            m.setAccessible(true);
            m.invoke(null, retcode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("TerminalTrade.tradeDealsCounter", e);
        }
    }

    static void post(int what, int arg1, int arg2, Object obj) {
        net.syronix.ui.Publisher.pumpMessage(what, arg1, arg2, obj);
        net.syronix.metatrader5.terminal.Publisher.pumpMessage(what, arg1, arg2, obj);
    }

    // ------------------------------------------------------------------ making the app's records

    /** calls the constructor of c taking args.length parameters that accepts the arguments */
    static <T> T make(Class<T> c, Object... args) {
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (k.getParameterCount() != args.length || !accepts(k.getParameterTypes(), args))
                continue;
            try {
                k.setAccessible(true);
                return c.cast(k.newInstance(args));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't make " + c.getName(), e);
            }
        }
        throw new IllegalStateException("no constructor of " + c.getName() + " for " + args.length + " arguments");
    }

    /** calls a declared (possibly private) method of the object's class */
    static Object call(Object target, String name, Object... args) {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length || !accepts(m.getParameterTypes(), args))
                continue;
            try {
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't call " + name, e);
            }
        }
        throw new IllegalStateException("no method " + name + " in " + target.getClass().getName());
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (a == null) {
                if (t.isPrimitive())
                    return false;
                continue;
            }
            if (t.isPrimitive())
                t = box(t);
            if (!t.isInstance(a))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == boolean.class) return Boolean.class;
        if (t == byte.class) return Byte.class;
        if (t == short.class) return Short.class;
        return Character.class;
    }

    static long volume(double lots) {
        return Math.round(lots * VOLUME_UNIT);
    }

    static double lots(long volume) {
        return volume / VOLUME_UNIT;
    }

    static ServerRecord serverRecord(ServerEntry s) {
        TradeServer server = server();
        int listed = 0;
        for (Account a : server.listedAccounts())
            if (a.server == s)
                listed++;
        ServerRecord r = new ServerRecord(s.name, s.company, s.hashHex(), (byte) listed, 20, 0L, s.website, s.demo,
                false, 0, s.website, s.build, 0);
        System.arraycopy(s.hash, 0, r.hash, 0, Math.min(s.hash.length, r.hash.length));
        return r;
    }

    static ServerLabelInfo.Group[] groups(ServerEntry s) {
        ServerLabelInfo.Group[] groups = new ServerLabelInfo.Group[s.groups.length];
        for (int i = 0; i < groups.length; i++) {
            String name = s.groups[i];
            // a real account's registration asks for codes sent to the phone (flag 4) and the e-mail (8)
            groups[i] = new ServerLabelInfo.Group(name, null, s.currency, ServerLabelInfo.TYPE_HEDGING, s.demo ? 0 : 0x0C,
                    new ServerLabelInfo.Agreement[0], s.leverages, null, s.leverages[0], 10000);
        }
        return groups;
    }

    static ServerLabelInfo labelInfo(ServerEntry s) {
        return new ServerLabelInfo(groups(s), s.leverages, 10000);
    }

    /**
     * USER_RIGHT_PASSWORD (2) lets the password be changed; investor sessions have USER_RIGHT_INVESTOR (8);
     * the servers take passkeys (FLAG_HAS_PASSKEY, 4096: Passkeys)
     */
    static AccountRecord accountRecord(Account a) {
        long rights = 2 | (a.investorSession ? 8 : 0);
        return make(AccountRecord.class, a.name, a.login, a.savedPassword != null, false, false, 0L,
                a.server.name, a.server.hash.clone(), a.lastAccess, a.demo, rights, false, false, !a.demo,
                a.server.company, a.currency, a.balance, (byte) a.currencyDigits(), a.leverage, a.email,
                null, 4096L, 0, 0L);
    }

    static SymbolInfo symbolInfo(SymbolSpec s) {
        String[] quotes = new String[7];
        for (int i = 0; i < 7; i++)
            quotes[i] = String.join(",", s.sessions[i]);
        double tickValue = s.tickValueProfitCurrency() * server().rate(s.currencyProfit, currency());
        return make(SymbolInfo.class, s.id, s.name, s.path, "", s.path, "", s.description, "", 0, 0, "",
                Depth.LEVELS, "", s.spread, 0, s.digits, 0, s.stopsLevel, s.contractSize, s.currencyBase, s.currencyMargin,
                s.currencyProfit, 2, s.calcMode, s.tickSize, tickValue, 0, s.marginInitial, 0.0, 0.0, 0.0,
                0, s.tradeMode, 0, 0, volume(s.volumeMin), volume(s.volumeMax), volume(s.volumeStep), 0L,
                1, s.currencyProfit, s.swapLong, s.swapShort, 360, 0, new double[7], 0L, 0L, 0.0, 0.0,
                s.execMode, s.fillFlags, s.timeFlags, 0L, s.orderFlags, Depth.PERMISSION_BOOK, quotes, quotes.clone(),
                rates(s.marginRate), rates(s.marginRate), 0.0, 0, 0, 0, 0, s.point, 1.0);
    }

    /** margin rates per order type (buy, sell, limits, stops, stop limits) */
    private static double[] rates(double rate) {
        double[] r = new double[8];
        java.util.Arrays.fill(r, rate);
        return r;
    }

    static String currency() {
        Account a = server().current();
        return a == null ? "USD" : a.currency;
    }

    static SelectedRecord selectedRecord(SymbolSpec s) {
        double open = s.dayOpen();
        double change = open == 0 ? 0 : (s.bid() - open) / open * 100.0;
        byte changeDir = (byte) (s.bid() > open ? 0 : s.bid() < open ? 1 : 2);
        int changePips = (int) Math.round((s.bid() - open) / s.point);
        return new SelectedRecord(s.id, s.name, s.description, (byte) s.digits, s.bid(), s.ask(), 0,
                (byte) s.bidDirection(), (byte) s.askDirection(), s.high(), s.low(), s.spread, s.time(), Depth.LEVELS,
                s.point, Depth.PERMISSION_BOOK, 0, 0, 0, change, changeDir, changePips);
    }

    static TradePosition tradePosition(Position p) {
        SymbolSpec s = server().symbol(p.symbol);
        TradePosition t = new TradePosition(p.symbol, p.ticket, (byte) s.digits, (byte) 2, s.tickSize, s.point,
                volume(p.volume), p.priceOpen, p.type, p.sl, p.tp, p.timeOpen, p.comment == null ? "" : p.comment,
                true, s.tradeMode != 0, "");
        t.priceClose = p.priceCurrent;
        t.profit = p.profit;
        t.swap = p.swap;
        t.order_reason = p.reason;
        return t;
    }

    static TradeOrder tradeOrder(Order o) {
        SymbolSpec s = server().symbol(o.symbol);
        TradeOrder t = new TradeOrder(o.ticket, o.symbol, "", o.type, (byte) s.digits, 2, s.tickSize, s.point, o.state,
                volume(o.volumeInitial), volume(o.volumeCurrent), o.price, o.priceTrigger, o.sl, o.tp, o.timeType,
                o.expiration, o.timeSetup, o.timeDone, o.comment == null ? "" : o.comment, o.reason,
                o.state == Order.PLACED, o.fillType);
        t.priceCurrent = o.priceCurrent;
        return t;
    }

    static TradeDeal tradeDeal(Deal d) {
        SymbolSpec s = server().symbol(d.symbol);
        int digits = s == null ? 2 : s.digits;
        TradeDeal t = new TradeDeal(d.symbol, "", d.positionId, (byte) digits, (byte) 2, s == null ? 0.01 : s.tickSize,
                s == null ? 0.01 : s.point, volume(d.volume), d.price, d.action, d.sl, d.tp, d.time,
                d.comment == null ? "" : d.comment, d.order, d.ticket, d.commission, 0.0, d.entry, false, false);
        t.priceClose = d.price;
        t.profit = d.profit;
        t.swap = d.swap;
        t.order_reason = d.reason;
        return t;
    }

    static HistoryPosition historyPosition(TradeServer.ClosedPosition c) {
        SymbolSpec s = server().symbol(c.symbol);
        return new HistoryPosition(c.id, c.symbol, c.type, (byte) s.digits, (byte) 2, c.openTime, volume(c.openVolume),
                s.round(c.openPrice), c.closeTime, volume(c.closeVolume), s.round(c.closePrice), c.sl, c.tp,
                c.commission, 0.0, c.swap, c.profit, c.closeReason, c.comment == null ? "" : c.comment);
    }

    static TradeRequest request(TradeAction a) {
        TradeRequest r = new TradeRequest();
        r.action = a.action;
        r.type = a.type;
        r.symbol = a.symbol;
        r.volume = lots(a.volume);
        r.price = a.price;
        r.priceTrigger = a.triggerPrice;
        r.sl = a.sl;
        r.tp = a.tp;
        r.deviation = a.deviation;
        r.fillType = a.fillType;
        r.timeType = a.timeType;
        r.expiration = a.timeValue;
        r.order = a.order;
        r.position = a.position;
        r.positionBy = a.position_by;
        r.comment = a.comment;
        return r;
    }

    static TradeAction action(TradeRequest r) {
        TradeAction a = new TradeAction();
        a.action = r.action;
        a.type = r.type;
        a.symbol = r.symbol;
        a.volume = volume(r.volume);
        a.price = r.price;
        a.triggerPrice = r.priceTrigger;
        a.sl = r.sl;
        a.tp = r.tp;
        a.deviation = r.deviation;
        a.fillType = r.fillType;
        a.timeType = r.timeType;
        a.timeValue = r.expiration;
        a.order = r.order;
        a.position = r.position;
        a.position_by = r.positionBy;
        a.comment = r.comment;
        return a;
    }

    static TradeResult tradeResult(TradeReply r) {
        if (r == null)
            return null;
        return make(TradeResult.class, r.retcode, action(r.request), r.deal, r.order, volume(r.volume), r.price,
                r.comment, r.time, r.bid, r.ask, r.digits, 0L);
    }
}
