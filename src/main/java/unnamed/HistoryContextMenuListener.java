/*
 * Builds the history screen's filter context menu for a HistoryFragment: a header, then submenus
 * for symbol, period and view, then a reports item. Each option's title comes from the fragment's
 * checkedTitle or checkedSymbolTitle, which is passed whether that option matches the fragment's
 * current selection. So the menu reflects the symbol adapter's selected index, the period filter
 * and the view mode as they are when the menu opens.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.SubMenu;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.history.HistoryFragment;

public final class HistoryContextMenuListener implements View.OnCreateContextMenuListener {

   public HistoryContextMenuListener(HistoryFragment historyFragment) {
      this.historyFragment = historyFragment;
   }

   public final HistoryFragment historyFragment;

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.menu_history_filters);
        SubMenu symbolsMenu = menu.addSubMenu(R.string.symbol);
        // The selected index in the symbols adapter is also the item id of the checked symbol,
        // because ids are set to adapter positions below.
        int index = this.historyFragment.symbolsAdapter.selectedIndex;

        // Position 0 of the adapter stands for all symbols, so it gets a fixed title and item id
        // 0.
        symbolsMenu.add(R.id.menu_history_symbols,  0, 0,
                this.historyFragment.checkedTitle(R.string.all_symbols, index == 0));
        // The loop starts at 1 because position 0 was added above. Null or empty symbols are
        // skipped, but the others keep their position as id, so ids can have gaps: with items all,
        // "EURUSD", "", "GBPUSD" the menu gets ids 0, 1 and 3.
        for (int position = 1; position < this.historyFragment.symbolsAdapter.itemCount; ++position) {
            String symbol = (String) this.historyFragment.symbolsAdapter.getItem(position);
            if ((symbol != null) && !symbol.isEmpty()) {
                String title = this.historyFragment.checkedSymbolTitle(symbol, this.historyFragment.symbolsAdapter.selectedIndex == position);
                symbolsMenu.add(R.id.menu_history_symbols, position, 0, title);
            }
        }

        SubMenu periodMenu = menu.addSubMenu(R.string.period);
        // Period values 0 to 4 map, in order, to today, last week, last month, last 3 months and
        // custom period, and any other value leaves no period checked.
        index = this.historyFragment.periodFilter.period;

        periodMenu.add(1, R.id.menu_history_today, 0,
                this.historyFragment.checkedTitle(R.string.today, index == 0));
        periodMenu.add(1, R.id.menu_history_last_week, 0,
                this.historyFragment.checkedTitle(R.string.last_week, index == 1));
        periodMenu.add(1, R.id.menu_history_last_month, 0,
                this.historyFragment.checkedTitle(R.string.last_month, index == 2));
        periodMenu.add(1, R.id.menu_history_last_3_months, 0,
                this.historyFragment.checkedTitle(R.string.last_3_months, index == 3));
        periodMenu.add(1, R.id.menu_history_custom_period, 0,
                this.historyFragment.checkedTitle(R.string.custom_period, index == 4));

        // The view submenu title is a literal string, not a resource, so it is not translated like
        // the others.
        SubMenu viewMenu = menu.addSubMenu("View");
        index = this.historyFragment.viewMode;

        viewMenu.add(2, R.id.menu_history_positions, 0,
                this.historyFragment.checkedTitle(R.string.positions, index == 0));
        viewMenu.add(2, R.id.menu_history_orders, 0,
                this.historyFragment.checkedTitle(R.string.orders, index == 1));
        viewMenu.add(2, R.id.menu_history_deals, 0,
                this.historyFragment.checkedTitle(R.string.deals, index == 2));
        // Reports is a plain item in group 3 with no checked state.
        menu.add(3, R.id.menu_history_reports, 0, R.string.menu_history_reports);
    }
}
