/*
 * Stand-in for the terminal core's trade history selection, used by the TerminalTrade shadow: the
 * period asked for, the symbol filter and the sort of each table (0 positions, 1 orders, 2 deals),
 * applied to the trade server's deals and orders on each read.
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.terminal.Deal;
import stubs.terminal.Order;
import stubs.terminal.TradeServer;

final class History {
    static final int POSITIONS = 0, ORDERS = 1, DEALS = 2;
    // sort columns: 0 symbol, 1 ticket, 2 time, 3 type, 4 volume, 5 price, 6 profit
    static final int[] sortColumn = {2, 2, 2};
    static final boolean[] ascending = {false, false, false};
    static final String[] symbolFilter = {"", "", ""};
    static int flags;
    static boolean ready;
    static int periodType;
    static long from, to;

    private History() {
    }

    static void period(int type, long start, long end) {
        periodType = type;
        from = start;
        to = end;
        ready = true;
    }

    private static boolean passes(int table, String symbol) {
        String f = symbolFilter[table];
        return f == null || f.isEmpty() || f.equals(symbol);
    }

    static List<TradeServer.ClosedPosition> positions() {
        List<TradeServer.ClosedPosition> list = new ArrayList<>();
        for (TradeServer.ClosedPosition c : Core.server().historyPositions(from, to))
            if (passes(POSITIONS, c.symbol))
                list.add(c);
        list.sort(order(POSITIONS, Comparator.comparing((TradeServer.ClosedPosition c) -> c.symbol),
                Comparator.comparingLong(c -> c.id), Comparator.comparingLong(c -> c.closeTime),
                Comparator.comparingInt(c -> c.type), Comparator.comparingDouble(c -> c.openVolume),
                Comparator.comparingDouble(c -> c.openPrice), Comparator.comparingDouble(c -> c.profit)));
        return list;
    }

    static List<Order> orders() {
        List<Order> list = new ArrayList<>();
        for (Order o : Core.server().historyOrders(from, to))
            if (passes(ORDERS, o.symbol))
                list.add(o);
        list.sort(order(ORDERS, Comparator.comparing((Order o) -> o.symbol), Comparator.comparingLong(o -> o.ticket),
                Comparator.comparingLong(o -> o.timeSetup), Comparator.comparingInt(o -> o.type),
                Comparator.comparingDouble(o -> o.volumeInitial), Comparator.comparingDouble(o -> o.price),
                Comparator.comparingInt(o -> o.state)));
        return list;
    }

    static List<Deal> deals() {
        List<Deal> list = new ArrayList<>();
        for (Deal d : Core.server().deals(from, to))
            if (!d.isTrade() || passes(DEALS, d.symbol))
                list.add(d);
        list.sort(order(DEALS, Comparator.comparing((Deal d) -> d.symbol), Comparator.comparingLong(d -> d.ticket),
                Comparator.comparingLong(d -> d.time), Comparator.comparingInt(d -> d.action),
                Comparator.comparingDouble(d -> d.volume), Comparator.comparingDouble(d -> d.price),
                Comparator.comparingDouble(d -> d.profit)));
        return list;
    }

    @SafeVarargs
    private static <T> Comparator<T> order(int table, Comparator<T>... byColumn) {
        int column = sortColumn[table];
        Comparator<T> c = byColumn[column >= 0 && column < byColumn.length ? column : 2];
        return ascending[table] ? c : c.reversed();
    }

    /** the symbols met in a table over the period, in name order */
    static List<String> symbols(int table) {
        List<String> names = new ArrayList<>();
        if (table == POSITIONS) {
            for (TradeServer.ClosedPosition c : Core.server().historyPositions(from, to))
                if (!names.contains(c.symbol))
                    names.add(c.symbol);
        } else if (table == ORDERS) {
            for (Order o : Core.server().historyOrders(from, to))
                if (!names.contains(o.symbol))
                    names.add(o.symbol);
        } else {
            for (Deal d : Core.server().deals(from, to))
                if (d.isTrade() && !names.contains(d.symbol))
                    names.add(d.symbol);
        }
        names.sort(null);
        return names;
    }
}
