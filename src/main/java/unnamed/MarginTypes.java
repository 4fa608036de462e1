/*
 * Holds one fixed, read-only list of eight margin types, built once when the class loads.
 */
package unnamed;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeOrder;

/**
 * The order types that margin rates are given for (MarginType: view id of its column, name,
 * order type), in the order of TradeOrder's types.
 */
public abstract class MarginTypes {
    /**
     * The view ids come from generateViewId at class load. They do not clash with other generated
     * ids, but they differ from one run to the next.
     */
    private static final List<MarginType> ALL = Collections.unmodifiableList(Arrays.asList(
            new MarginType(View.generateViewId(), R.string.buy, TradeOrder.OP_BUY),
            new MarginType(View.generateViewId(), R.string.sell, TradeOrder.OP_SELL),
            new MarginType(View.generateViewId(), R.string.order_buy_limit, TradeOrder.OP_BUY_LIMIT),
            new MarginType(View.generateViewId(), R.string.order_sell_limit, TradeOrder.OP_SELL_LIMIT),
            new MarginType(View.generateViewId(), R.string.order_buy_stop, TradeOrder.OP_BUY_STOP),
            new MarginType(View.generateViewId(), R.string.order_sell_stop, TradeOrder.OP_SELL_STOP),
            new MarginType(View.generateViewId(), R.string.order_buy_stop_limit, TradeOrder.OP_BUY_STOP_LIMIT),
            new MarginType(View.generateViewId(), R.string.order_sell_stop_limit, TradeOrder.OP_SELL_STOP_LIMIT)));

    /**
     * Returns the same unmodifiable list every time; adding to it throws
     * UnsupportedOperationException.
     */
    public static List<MarginType> all() {
        return ALL;
    }
}
