/*
 * Presents three separately held lists as one flat sequence: getItem maps a flat index onto
 * positions, then orders, then assets, and getCount, getItemId, getItemViewType and getView all go
 * through that mapping. getView builds or reuses a row, applies the colour scheme and the stored
 * expansion state, then tags it with the record. A shared touch listener on every created row
 * records the last press for the popup.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.trade.TradeOrderView;
import net.syronix.metatrader5.ui.trade.TradePositionView;
import net.syronix.metatrader5.ui.trade.TradeRecordView;

/**
 * The rows of the trade list: the open positions, then the pending orders, then the assets. The
 * fragment fills the three lists and sorts them in place, then calls notifyDataSetChanged. Each
 * row is a TradeRecordView with the id trade_record, tagged with its record; its expansion
 * state is kept in expandedRecords by id and kind (1 for a position or asset, 3 for an order).
 */
public final class TradeViewModel extends BaseAdapter {
    /**
     * These values serve both as view types, which must stay below getViewTypeCount(), and as the
     * kind part of expansion keys; assets use TYPE_POSITION too.
     */
    public static final int TYPE_POSITION = 1;
    public static final int TYPE_ORDER = 3;
    /**
     * The sort mode (a TradeComparator field) of each table column, in the column order of
     * TradeColumnAdapter: symbol, ticket, time, type, volume, open price, sl, tp, current price,
     * swap and profit.
     */
    public static final int[] SORT_COLUMNS = {5, 1, 2, 3, 4, 6, 7, 8, 9, 12, 13};

    public final Context context;
    public final ArrayList<TradePosition> positions = new ArrayList<>();
    public final ArrayList<TradeOrder> orders = new ArrayList<>();
    public final ArrayList<TradePosition> assets = new ArrayList<>();
    /**
     * Lookups build a fresh RecordKey each time, so they rely on RecordKey's own equals and
     * hashCode.
     */
    public final Map<RecordKey, Boolean> expandedRecords = new HashMap<>();
    public ColorScheme colorScheme;
    public TradeFragmentCallback callback;
    /**
     * What a click on a row does: 6 and 7 open its modification, 10 closes or deletes it, any
     * other value shows its details.
     */
    public int actionMode;
    /**
     * Where the last touch fell on a row, in the row's coordinates; the details popup is centred
     * on it.
     */
    public int touchX;
    public int touchY;

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchRecorder = (view, event) -> {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Returning false leaves the event unconsumed, so the row's click handling still runs
        // after the position is noted.
        return false;
    };

    public TradeViewModel(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Whether the row of the record with this id and kind was left expanded; rows start collapsed.
     */
    public final boolean isExpanded(long id, int kind) {
        Boolean expanded = expandedRecords.get(new RecordKey(id, kind));
        // Unboxing is guarded, so a missing entry reads as collapsed rather than throwing.
        return expanded != null && expanded;
    }

    @Override
    public int getCount() {
        return positions.size() + orders.size() + assets.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        // Example with 2 positions, 3 orders and 1 asset: index 4 becomes 2 and gives orders[2],
        // index 5 becomes 3 and gives assets[0].
        if (position < positions.size()) {
            return positions.get(position);
        }
        position -= positions.size();
        if (position < orders.size()) {
            return orders.get(position);
        }
        return assets.get(position - orders.size());
    }

    @Override
    public long getItemId(int position) {
        // Positions and assets give their id, orders their order number; only an out-of-range
        // index, where getItem returns null, falls back to the index itself.
        Object item = getItem(position);
        if (item instanceof TradePosition) {
            return ((TradePosition) item).id;
        }
        if (item instanceof TradeOrder) {
            return ((TradeOrder) item).order;
        }
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof TradeOrder ? TYPE_ORDER : TYPE_POSITION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // The cast relies on the list handing back only views this adapter made for the same view
        // type, so an order row is reused only for an order.
        TradeRecordView view = (TradeRecordView) convertView;
        if (view == null) {
            if (item instanceof TradeOrder) {
                view = new TradeOrderView(context);
                if (colorScheme != null) {
                    view.setColors(colorScheme);
                }
            } else {
                // TradePositionView takes the scheme in its constructor even when it is null,
                // while an order row gets setColors only for a non-null scheme.
                view = new TradePositionView(context, colorScheme);
            }
            // Id and touch listener are set only on creation; a reused row keeps those it got
            // then.
            view.setId(R.id.trade_record);
            view.setOnTouchListener(touchRecorder);
        } else if (colorScheme != null) {
            // A changed scheme is followed by notifyDataSetInvalidated, so reused rows take it here.
            view.setColors(colorScheme);
        }
        // The expansion state goes first: setTag applies the matching row height.
        if (item instanceof TradePosition) {
            view.setExpanded(isExpanded(((TradePosition) item).id, TYPE_POSITION));
        } else if (item instanceof TradeOrder) {
            view.setExpanded(isExpanded(((TradeOrder) item).order, TYPE_ORDER));
        }
        view.setTag(item);
        view.invalidate();
        return view;
    }
}
