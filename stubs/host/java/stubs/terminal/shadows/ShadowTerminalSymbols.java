/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalSymbols (the
 * terminal core's symbols base), for the Robolectric host: the symbols of symbols.txt with their
 * specifications and live statistics. See stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import java.util.List;

import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.ConGroupRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.SymbolRecord;
import net.syronix.metatrader5.types.SymbolStats;
import net.syronix.metatrader5.types.SymbolsCounter;
import net.syronix.metatrader5.types.leverage.ConLeverage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;
import stubs.terminal.SymbolSpec;
import stubs.terminal.TradeServer;

@Implements(TerminalSymbols.class)
public class ShadowTerminalSymbols {
    @Implementation
    protected static SymbolInfo symbolsInfo(long symbolsId) {
        SymbolSpec s = Core.server().symbol(symbolsId);
        return s == null ? null : Core.symbolInfo(s);
    }

    @Implementation
    protected static SymbolInfo symbolsInfo(String symbol) {
        SymbolSpec s = Core.server().symbol(symbol);
        return s == null ? null : Core.symbolInfo(s);
    }

    /** the symbols of a folder (their path is the folder), or those matching a mask */
    @Implementation
    protected static boolean symbolsGet(String groupMask, List<SymbolRecord> list) {
        if (list == null)
            return false;
        TradeServer server = Core.server();
        for (SymbolSpec s : server.symbols)
            if (inGroup(s, groupMask))
                list.add(record(s, 0, 0, 0, 0));
        return true;
    }

    /** the symbols of a folder, with those of its subfolders when asked */
    @Implementation
    protected static boolean symbolsGet(String groupMask, List<SymbolRecord> list, boolean subfolders) {
        if (!subfolders || groupMask == null)
            return symbolsGet(groupMask, list);
        if (list == null)
            return false;
        for (SymbolSpec s : Core.server().symbols)
            if (inGroup(s, groupMask) || s.path.toLowerCase().startsWith(groupMask.toLowerCase() + "\\"))
                list.add(record(s, 0, 0, 0, 0));
        return true;
    }

    private static boolean inGroup(SymbolSpec s, String groupMask) {
        return groupMask == null || s.path.equalsIgnoreCase(groupMask)
                || (groupMask.contains("*") && TradeServer.matches(s.path + "\\" + s.name, groupMask));
    }

    /** search by name, then description, then folder; start and length mark the match */
    @Implementation
    protected static boolean symbolsFind(String symbolMask, List<SymbolRecord> list) {
        if (list == null || symbolMask == null)
            return false;
        String q = symbolMask.trim().toLowerCase();
        int found = 0;
        for (SymbolSpec s : Core.server().symbols) {
            int at;
            SymbolRecord r = null;
            if ((at = s.name.toLowerCase().indexOf(q)) >= 0)
                r = record(s, at == 0 ? 0 : 1, at, q.length(), 1);
            else if ((at = s.description.toLowerCase().indexOf(q)) >= 0)
                r = record(s, 2, at, q.length(), 2);
            else if ((at = s.path.toLowerCase().indexOf(q)) >= 0)
                r = record(s, 3, at, q.length(), 3);
            else if (q.contains("*") || q.contains("?"))
                r = TradeServer.matches(s.name, symbolMask) ? record(s, 1, 0, s.name.length(), 1) : null;
            if (r != null) {
                list.add(r);
                found++;
            }
        }
        return found > 0;
    }

    static SymbolRecord record(SymbolSpec s, int rank, int start, int length, int reason) {
        Account a = Core.server().current();
        boolean added = a != null && a.selected.contains(s.name);
        return Core.make(SymbolRecord.class, s.id, s.name, s.description, s.path, rank, start, length, reason, added);
    }

    @Implementation
    protected static boolean symbolsGetGroups(List<String> list) {
        if (list == null)
            return false;
        list.addAll(Core.server().symbolGroups());
        return true;
    }

    /** the day's statistics from the live quote */
    @Implementation
    protected static boolean symbolsStats(String symbol, SymbolStats stats) {
        SymbolSpec s = Core.server().symbol(symbol);
        if (s == null || stats == null)
            return false;
        stats.tickSize = s.tickSize;
        stats.tickValue = s.tickValueProfitCurrency() * Core.server().rate(s.currencyProfit, Core.currency());
        stats.marginInitial = s.marginInitial;
        stats.bidLast = s.bid();
        stats.bidHigh = s.high();
        stats.bidLow = s.low();
        stats.askLast = s.ask();
        stats.askHigh = s.round(s.high() + s.spread * s.point);
        stats.askLow = s.round(s.low() + s.spread * s.point);
        stats.lastLast = s.bid();
        stats.lastHigh = s.high();
        stats.lastLow = s.low();
        stats.priceOpen = s.dayOpen();
        stats.priceClose = s.bid();
        stats.priceChange = s.dayOpen() == 0 ? 0 : (s.bid() - s.dayOpen()) / s.dayOpen() * 100.0;
        return true;
    }

    /** the group of the current account: its deposit currency, trading allowed, no commissions */
    @Implementation
    protected static ConGroupRecord getConGroup() {
        Account a = Core.server().current();
        if (a == null)
            return null;
        return new ConGroupRecord(a.currency, a.investorSession ? 0L : 1L, a.server.website, a.server.website, null);
    }

    @Implementation
    protected static SymbolsCounter symbolsGetCount(String groupMask) {
        Account a = Core.server().current();
        int total = 0, added = 0;
        for (SymbolSpec s : Core.server().symbols)
            if (inGroup(s, groupMask)) {
                total++;
                if (a != null && a.selected.contains(s.name))
                    added++;
            }
        return Core.make(SymbolsCounter.class, added, total);
    }

    /** the stand-in's groups have no floating leverage rules */
    @Implementation
    protected static ConLeverage getLeverage() {
        return null;
    }
}
