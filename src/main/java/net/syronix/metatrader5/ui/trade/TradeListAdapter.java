/*
 * Feeds a list view with one row per trade record, kept as two lists that reload copies from the
 * terminal. The adapter's index space joins the two lists, so getItem, getItemViewType and getView
 * all split a row index at the number of positions. Rows are reused by view type, and each reused
 * row gets the record for its new index as the tag of its record view.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;

import unnamed.ColorScheme;
import unnamed.ViewUtils2;

/**
 * The rows of the trade tab: the open positions, then the pending orders. View type 1 is a
 * position and 3 an order; TradeContextMenu builds its menu only for these record types. Each row
 * holds its record view and, off to the side, the action buttons that SwipeDeleteTouchListener
 * slides in when the row is swiped to the left.
 */
public class TradeListAdapter extends BaseAdapter {
    public static final int TYPE_POSITION = 1;
    public static final int TYPE_ORDER = 3;

    private final Context context;
    private final List<TradePosition> positions = new ArrayList<>();
    private final List<TradeOrder> orders = new ArrayList<>();

    public TradeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reads the positions and orders of the terminal again; without a terminal the rows stay.
     */
    public void reload() {
        Terminal terminal = Terminal.getInstance();
        if (terminal == null)
            return;
        // Each list is read into a fresh copy and swapped in only when its read reports success,
        // so a failed read keeps that list's last rows instead of leaving it half filled.
        List<TradePosition> freshPositions = new ArrayList<>();
        List<TradeOrder> freshOrders = new ArrayList<>();
        if (terminal.tradePositionsGet(freshPositions)) {
            positions.clear();
            positions.addAll(freshPositions);
        }
        if (terminal.tradeOrdersGet(freshOrders)) {
            orders.clear();
            orders.addAll(freshOrders);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return positions.size() + orders.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount())
            return null;
        // With 2 positions and 3 orders, index 1 is positions.get(1) and index 3 is orders.get(1);
        // an index out of range gives null.
        if (position < positions.size())
            return positions.get(position);
        return orders.get(position - positions.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so after a reload changes the lists the same id names a different
        // record.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // View types must lie below this count; 4 makes room for the types 1 and 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return position < positions.size() ? TYPE_POSITION : TYPE_ORDER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout row = (FrameLayout) convertView;
        // A recycled row holds the record view as child 0 and the action buttons as child 1; the
        // list hands back only rows of the same view type, so the cast matches.
        TradeRecordView view = row == null ? null : (TradeRecordView) row.getChildAt(0);
        if (view == null) {
            Terminal terminal = Terminal.getInstance();
            // Without a terminal no colour scheme is built: a position view gets null and an order
            // view keeps its own colours.
            ColorScheme colors = terminal == null ? null : ViewUtils2.createChartColors(context, terminal);
            if (getItemViewType(position) == TYPE_POSITION) {
                view = new TradePositionView(context, colors);
            } else {
                view = new TradeOrderView(context);
                if (colors != null)
                    view.setColors(colors);
            }
            row = new FrameLayout(context);
            // the row is found by its kind, as its text is drawn
            row.setId(getItemViewType(position) == TYPE_POSITION ? R.id.trade_position_row : R.id.trade_order_row);
            row.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(LayoutInflater.from(context).inflate(R.layout.trade_record_actions, row, false));
        }
        // Set on every call, for new and recycled rows alike, then invalidate makes the view draw
        // again with this record.
        view.setTag(getItem(position));
        view.invalidate();
        return row;
    }
}
