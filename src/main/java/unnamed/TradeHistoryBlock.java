/*
 * Subclass of OverlayView2 that reports R.id.block_history_sort as its overlay id; the constructor
 * only passes context and anchor up, leaving terminal, row and sort order null.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.trade.widgets.TradeTableRowView;

public final class TradeHistoryBlock extends OverlayView2 {

    public Terminal terminal;
    public TradeTableRowView tradeTableRow;
    public SortOrder sortOrder;

    @Override
    public final int getOverlayId() {
        return R.id.block_history_sort;
    }

    public TradeHistoryBlock(Context context, View anchor) {
        super(context, anchor);
    }
}
