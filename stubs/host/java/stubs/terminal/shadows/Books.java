/*
 * Stand-in for the terminal core's depth of market, the part shared by ShadowTerminalBooks and
 * ShadowBook: the symbols whose books are open, the levels of stubs.terminal.Depth made into the
 * app's rows, and event 21 (arg1: the symbol's id) on each tick of an open book, as the native
 * core published book changes.
 */
package stubs.terminal.shadows;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.syronix.metatrader5.types.RowBook;

import stubs.terminal.Depth;
import stubs.terminal.SymbolSpec;
import stubs.terminal.TradeServer;

final class Books {
    static final int EVENT_BOOK = 21;

    private static final Set<String> open = new LinkedHashSet<>();
    private static boolean listening;

    private Books() {
    }

    static synchronized boolean add(String symbol) {
        if (symbol == null || Core.server().symbol(symbol) == null)
            return false;
        listen();
        open.add(symbol);
        return true;
    }

    static synchronized boolean delete(String symbol) {
        return open.remove(symbol);
    }

    /** the books open are exactly the symbols listed (comma separated) */
    static synchronized boolean set(String symbols) {
        open.clear();
        boolean all = true;
        if (symbols != null)
            for (String s : symbols.split("[,;\\s]+"))
                if (!s.isEmpty())
                    all &= add(s);
        return all;
    }

    static synchronized void clear() {
        open.clear();
    }

    private static void listen() {
        if (listening)
            return;
        listening = true;
        Core.server().addListener((what, arg1, arg2, obj) -> {
            boolean watched;
            synchronized (Books.class) {
                watched = what == TradeServer.Listener.TICK && open.contains(obj);
            }
            if (watched)
                Core.post(EVENT_BOOK, arg1, 0, null);
        });
    }

    static RowBook[] rows(long symbolId, int count, boolean reverse, boolean withSpread) {
        SymbolSpec s = Core.server().symbol(symbolId);
        if (s == null)
            return null;
        List<Depth.Level> levels = Depth.levels(s, count <= 0 ? Depth.LEVELS : count, reverse, withSpread);
        RowBook[] rows = new RowBook[levels.size()];
        for (int i = 0; i < rows.length; i++) {
            Depth.Level l = levels.get(i);
            rows[i] = new RowBook(l.type, l.price, Core.volume(l.volume));
        }
        return rows;
    }

    /** the distance between levels in points */
    static double points(long symbolId) {
        SymbolSpec s = Core.server().symbol(symbolId);
        return s == null ? 0 : Depth.step(s) / s.point;
    }
}
