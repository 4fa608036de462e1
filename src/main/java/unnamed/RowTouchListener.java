/*
 * Implementations need only updateRowState, since onItemClick has an empty default, so a lambda
 * can implement the interface.
 */
package unnamed;

import net.syronix.metatrader5.ui.trade.widgets.TradeTableRowView;

/**
 * Touches on a trade table row. updateRowState is asked first, with the pressed column and the
 * touch position, and may refuse the press; onItemClick follows when the finger is lifted.
 */
public interface RowTouchListener {
    boolean updateRowState(TradeTableRowView view, int index, int x);

    /** Listeners that only track presses leave the click to the row's own click handling. */
    default void onItemClick(int index) {
    }
}
