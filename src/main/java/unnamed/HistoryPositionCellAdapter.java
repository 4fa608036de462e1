package unnamed;

import android.content.Context;

import net.syronix.metatrader5.types.HistoryPosition;

/**
 * Implements adapter for {@link TradeHistoryRowView cells} with data of history position.
 */
public final class HistoryPositionCellAdapter extends TradeColumnsAdapter {
    public final TradeHistoryRowView view;

    public HistoryPositionCellAdapter(TradeHistoryRowView view, Context context) {
        super(context, (byte) 2);
        this.view = view;
    }

    /**
     * Close reason 3 gives orange and 4 gives green. Returns 0 when the tag holds no
     * HistoryPosition or the reason is anything else.
     */
    @Override
    public final int getReasonColor() {
        int color = 0;
        Object object = view.getTag();
        if (object instanceof HistoryPosition) {
            HistoryPosition position = (HistoryPosition) object;
            if (position.closeReason == 3) {
                color = TradeHistoryRowView.orangeColor;
            } else if (position.closeReason == 4) {
                color = TradeHistoryRowView.greenColor;
            }
        }
        return color;
    }

    @Override
    public final String getTitle(int column) {
        // An out-of-range column or an empty cell yields "" rather than null or an index
        // exception.
        if (column >= 0 && column < view.cells.length && view.cells[column] != null) {
            return view.cells[column];
        }
        return "";
    }

    @Override
    public final int getColumnColor(int column) {
        // Only column 2 takes its color from the position type: 1 red, 0 blue, any other value
        // secondaryColor. Other columns, and column 2 without a HistoryPosition tag, fall through
        // to the title-based color.
        if (column == 2) {
            Object object = view.getTag();
            if (object instanceof HistoryPosition) {
                HistoryPosition position = (HistoryPosition) object;
                if (position.type == 1) {
                    return TradeHistoryRowView.redColor;
                }
                if (position.type == 0) {
                    return TradeHistoryRowView.balanceColor;
                }
                return TradeHistoryRowView.secondaryColor;
            }
        }
        String title = getTitle(column);
        // Cells showing the dash are grayed; all others use the default text color.
        return title.equals(TradeHistoryRowView.DASH) ? TradeHistoryRowView.grayColor : TradeHistoryRowView.defaultTextColor;
    }
}
