/*
 * Serves as one callback object for a history screen in several listener roles, and the type byte
 * picks the behavior. In type 3, a symbol pick points the selected chart at that symbol and
 * navigates to the chart; otherwise it opens a new-order screen prefilled with the symbol and its
 * default volume. In type 1, an item selection changes the history period; otherwise it updates
 * the symbol filter. onItemsSelected reloads history for the fragment's current period.
 */
package unnamed;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.ui.history.HistoryFragment;

public final class HistoryActions implements Listener2, Cancelable, AccountLinkListener {

    public final byte type;
    public final HistoryFragment fragment;

    public HistoryActions(HistoryFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(Object symbolObj) {
        byte kind = this.type;
        HistoryFragment fr = this.fragment;

        SymbolInfo symbol = (SymbolInfo) symbolObj;
        switch (kind) {
            case 3 -> {
                int chartId = Chart.getSelectedChart();
                Chart.setSymbol(chartId, (int) symbol.id);
                ((FragmentRouter) fr.router).navigate(R.id.content, R.id.nav_chart, null, null);
            }
            default -> {
                TradeAction trade = new TradeAction();
                trade.symbol = symbol.symbol;
                // The volume comes from the symbol's defaults, not from any earlier order.
                trade.volume = VolumeDefaults.defaultVolume(symbol);
                fr.orderLauncher.openNewOrder(fr.requireContext(), fr.getViewLifecycleOwner(), trade, R.id.nav_history);
            }
        }
    }

    @Override
    public final void onItemsSelected() {
        HistoryFragment fr = this.fragment;
        fr.loadHistory(fr.historyPeriod);
    }

    @Override
    public final void onItemSelected(int selection) {
        byte kind = this.type;
        HistoryFragment fr = this.fragment;

        switch (kind) {
            case 1 -> fr.onPeriodSelected(selection);
            default -> {
                FilterAdapter adapter = fr.symbolsAdapter;
                if (adapter != null) {
                    // Row 0 is the all-symbols entry and is stored as an empty symbol. Other rows
                    // are offset by one into the terminal's filter list, so row 3 reads filter
                    // symbol 2. If there is no terminal, the symbol becomes null.
                    if (selection == 0) {
                        adapter.selectedIndex = 0;
                        adapter.symbol = "";
                    } else if (selection < adapter.itemCount) {
                        adapter.selectedIndex = selection;
                        TerminalTrade terminal = Terminal.getInstance();
                        adapter.symbol = terminal != null ? terminal.tradeHistoryFilterSymbolAt(adapter.filterId, selection - 1) : null;
                    }
                    fr.setSymbolFilter((String) fr.symbolsAdapter.getItem(selection));
                }
            }
        }
    }

}
