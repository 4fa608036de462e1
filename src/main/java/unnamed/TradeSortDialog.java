/*
 * A popup for choosing how trade lists are sorted, with separate column sets for orders,
 * positions, deals and history. Each SortColumnItem pairs a label string with a sort-type code.
 * updateSortArrows marks the item whose code equals sortColumn with an arrow for the current
 * direction.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;

public final class TradeSortDialog extends PopupMenuBase {
    public HistoryActions actions;
    public final ArrayList dealColumns;
    public final ArrayList historyColumns;
    public final ArrayList orderColumns;
    public final ArrayList positionColumns;
    /**
     * Compared against SortColumnItem.sortType; codes are shared across lists, so 5 means symbol
     * in every list.
     */
    public int sortColumn;
    public boolean sortAscending;
    public final Terminal terminal;
    public int sortIndex = 0;

    public TradeSortDialog(FragmentActivity activity) {
        super(activity);
        this.terminal = Terminal.getInstance();
        final ArrayList orderColumns = new ArrayList();
        // Items are added in display order. Code 13 labels state in orders but profit elsewhere,
        // and code 14 labels order or deal.
        orderColumns.add(new SortColumnItem(R.string.symbol, 5));
        orderColumns.add(new SortColumnItem(R.string.order, 14));
        orderColumns.add(new SortColumnItem(R.string.type, 3));
        orderColumns.add(new SortColumnItem(R.string.volume_trade, 4));
        orderColumns.add(new SortColumnItem(R.string.time_trade_open, 2));
        orderColumns.add(new SortColumnItem(R.string.time_trade_close, 16));
        orderColumns.add(new SortColumnItem(R.string.state_trade, 13));
        this.orderColumns = orderColumns;
        final ArrayList positionColumns = new ArrayList();
        positionColumns.add(new SortColumnItem(R.string.symbol, 5));
        positionColumns.add(new SortColumnItem(R.string.ticket, 1));
        positionColumns.add(new SortColumnItem(R.string.type, 3));
        positionColumns.add(new SortColumnItem(R.string.volume_trade, 4));
        positionColumns.add(new SortColumnItem(R.string.time_trade_open, 2));
        positionColumns.add(new SortColumnItem(R.string.time_trade_close, 16));
        positionColumns.add(new SortColumnItem(R.string.profit_trade, 13));
        this.positionColumns = positionColumns;
        final ArrayList dealColumns = new ArrayList();
        dealColumns.add(new SortColumnItem(R.string.symbol, 5));
        dealColumns.add(new SortColumnItem(R.string.deal, 14));
        dealColumns.add(new SortColumnItem(R.string.type, 3));
        dealColumns.add(new SortColumnItem(R.string.volume_trade, 4));
        dealColumns.add(new SortColumnItem(R.string.time, 2));
        dealColumns.add(new SortColumnItem(R.string.profit_trade, 13));
        this.dealColumns = dealColumns;
        final ArrayList historyColumns = new ArrayList();
        historyColumns.add(new SortColumnItem(R.string.order, 14));
        historyColumns.add(new SortColumnItem(R.string.time, 2));
        historyColumns.add(new SortColumnItem(R.string.symbol, 5));
        historyColumns.add(new SortColumnItem(R.string.profit_trade, 13));
        this.historyColumns = historyColumns;
        // Click handling goes through a DispatchAdapter built with this dialog and action 7.
        this.listener = new DispatchAdapter(this, (byte) 7);
    }

    /**
     * Gives every matching item an arrow and sets every other item's icon to 0. If no item matches
     * sortColumn, all icons are cleared.
     */
    public final void updateSortArrows(final ArrayList list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final SortColumnItem item = (SortColumnItem) iterator.next();
            if (item.sortType == this.sortColumn) {
                // Ascending shows ic_arrow_down and descending ic_arrow_up. For example, with
                // sortColumn 5 and ascending, only the symbol item gets the down arrow.
                item.iconRes = this.sortAscending ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up;
            } else {
                item.iconRes = 0;
            }
        }
    }
}
