/*
 * refresh has to run before the list shows anything, since items starts empty; it rebuilds items
 * from the terminal and calls notifyDataSetChanged. getView only tags a reused or new row with its
 * position, leaving the row to draw from the tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.trade.CloseByRecordView;

/**
 * The positions that the action's position can be closed by: the open positions of the same
 * symbol on the other side.
 */
public final class OrderAdapter extends BaseAdapter {
    public final Context context;
    public final TradeAction action;
    public final ArrayList<TradePosition> items = new ArrayList<>();

    public OrderAdapter(Context context, TradeAction action) {
        this.context = context;
        this.action = action;
    }

    /** Reloads the positions from the terminal and redraws the list. */
    public final void refresh() {
        // Cleared first, so a missing terminal, action or position leaves the list empty rather
        // than stale.
        items.clear();
        Terminal terminal = Terminal.getInstance();
        if (terminal != null && action != null) {
            ArrayList<TradePosition> all = new ArrayList<>();
            TradePosition closed = terminal.tradePositionGetById(action.position);
            // tradePositionsGet fills all; when it returns false nothing is added.
            if (closed != null && terminal.tradePositionsGet(all)) {
                for (TradePosition position : all) {
                    // Example: for a position with action A on some symbol, only positions of that
                    // symbol with another action and another id pass, so a position is never
                    // offered to close by itself.
                    if (position.id != closed.id && position.action != closed.action
                            && position.symbol != null && position.symbol.equals(closed.symbol)) {
                        items.add(position);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position id is the item id, so a row keeps its id across refreshes.
        return items.get(position).id;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        CloseByRecordView record = view instanceof CloseByRecordView ? (CloseByRecordView) view : new CloseByRecordView(context, ViewUtils2.createChartColors(context, Terminal.getInstance()));
        record.setTag(items.get(position));
        return record;
    }
}
