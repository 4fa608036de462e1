/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalSelected (the
 * terminal core's market watch), for the Robolectric host: the current account's selected symbols,
 * kept per account by the trade server, with their live quotes. See stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;
import stubs.terminal.SymbolSpec;
import stubs.terminal.TradeServer;

@Implements(TerminalSelected.class)
public class ShadowTerminalSelected {
    /** the market watch is kept by the trade server per account as it changes */
    @Implementation
    protected static void selectedSave() {
        Account a = Core.server().current();
        if (a != null)
            Core.server().preferences.put("Selected." + a.server.name + "." + a.login, String.join(",", a.selected));
        ShadowPreferencesBase.save();
    }

    @Implementation
    protected static boolean selectedAdd(String symbol) {
        return Core.server().select(symbol);
    }

    @Implementation
    protected static boolean selectedDelete(long[] ids) {
        if (ids == null)
            return false;
        boolean any = false;
        for (long id : ids) {
            SymbolSpec s = Core.server().symbol(id);
            any |= s != null && Core.server().unselect(s.name);
        }
        return any;
    }

    /** moves replaceID next to afterID: before it when previous, else after it */
    @Implementation
    protected static boolean selectedMove(long replaceID, long afterID, boolean previous) {
        TradeServer server = Core.server();
        Account a = server.current();
        SymbolSpec moved = server.symbol(replaceID), anchor = server.symbol(afterID);
        if (a == null || moved == null || anchor == null || moved == anchor)
            return false;
        List<String> rest = new ArrayList<>(a.selected);
        rest.remove(moved.name);
        int at = rest.indexOf(anchor.name);
        if (at < 0)
            return false;
        return server.moveSelected(moved.name, previous ? at : at + 1);
    }

    /** moves the symbol at index pos to index direction (the row it was dragged to) */
    @Implementation
    protected static boolean selectedShift(int pos, int direction) {
        Account a = Core.server().current();
        if (a == null || pos < 0 || pos >= a.selected.size())
            return false;
        return Core.server().moveSelected(a.selected.get(pos), direction);
    }

    @Implementation
    protected static boolean selectedGetAll(List<SelectedRecord> list) {
        if (list == null)
            return false;
        for (SymbolSpec s : Core.server().selected())
            list.add(Core.selectedRecord(s));
        return true;
    }

    @Implementation
    protected static boolean selectedGetTradable(List<SymbolInfo> list) {
        if (list == null)
            return false;
        for (SymbolSpec s : Core.server().selected())
            if (tradable(s))
                list.add(Core.symbolInfo(s));
        return true;
    }

    private static boolean tradable(SymbolSpec s) {
        Account a = Core.server().current();
        return s.tradeMode != 0 && a != null && !a.investorSession;
    }

    /** brings the record's quote up to date; true when it changed */
    @Implementation
    protected static boolean selectedUpdate(SelectedRecord obj) {
        if (obj == null)
            return false;
        SymbolSpec s = Core.server().symbol(obj.symbol);
        if (s == null)
            return false;
        SelectedRecord now = Core.selectedRecord(s);
        if (now.getTime() == obj.getTime() && now.getBid() == obj.getBid() && now.getAsk() == obj.getAsk())
            return false;
        for (String name : new String[]{"_mBid", "_mBidDirection", "_mAsk", "_mAskDirection", "_mHigh", "_mLow",
                "_mTime", "_mPriceChange", "_mPriceChangeDirection", "_mPriceChangeInPips"}) {
            try {
                Field f = SelectedRecord.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(obj, f.get(now));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("SelectedRecord." + name, e);
            }
        }
        return true;
    }

    @Implementation
    protected static SelectedRecord selectedGet(String symbol) {
        Account a = Core.server().current();
        SymbolSpec s = Core.server().symbol(symbol);
        return a == null || s == null || !a.selected.contains(s.name) ? null : Core.selectedRecord(s);
    }

    @Implementation
    protected static SelectedRecord selectedGetById(int id) {
        SymbolSpec s = Core.server().symbol(id);
        return s == null ? null : selectedGet(s.name);
    }

    @Implementation
    protected static boolean selectedIsTradable(String symbol) {
        SymbolSpec s = Core.server().symbol(symbol);
        return s != null && tradable(s);
    }

    @Implementation
    protected static boolean selectedIsMarketOpen(String symbol) {
        SymbolSpec s = Core.server().symbol(symbol);
        return s != null && s.inSession(Core.server().now());
    }

    @Implementation
    protected static boolean selectedCanDelete(long id) {
        SymbolSpec s = Core.server().symbol(id);
        return s != null && Core.server().canUnselect(s.name);
    }

    @Implementation
    protected static long[] selectedGetDeletable(long[] ids) {
        if (ids == null)
            return null;
        List<Long> ok = new ArrayList<>();
        for (long id : ids)
            if (selectedCanDelete(id))
                ok.add(id);
        long[] result = new long[ok.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ok.get(i);
        return result;
    }
}
