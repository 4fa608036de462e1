/*
 * Supplies the text and colors for a trade row from an OrderItemView. Cell text comes from the
 * view's columns array. Colors come from the TradeOrder or TradeDeal stored as the view's tag and
 * from OrderItemView's static color fields. Nothing is cached, so each call reflects the current
 * tag and columns.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeOrder;

public final class OrderItemSource extends TradeColumnsAdapter {
    public final OrderItemView view;

    public OrderItemSource(OrderItemView orderItemView, Context context) {
        super(context, (byte) 1);
        this.view = orderItemView;
    }

    @Override // unnamed.TradeColumnsAdapter
    public final int getReasonColor() {
        Object tag = this.view.getTag();
        if (tag instanceof TradeOrder) {
            int reason = ((TradeOrder) tag).reason;
            // Reasons 3 and 4 get their own colors; any other reason, or a tag that is not a
            // TradeOrder, gives 0.
            if (reason == 3) {
                return OrderItemView.thirdSchemeColor;
            }
            if (reason == 4) {
                return OrderItemView.fourthSchemeColor;
            }
            return 0;
        }
        return 0;
    }

    @Override // unnamed.TradeColumnsAdapter
    public final String getColumnText(int column) {
        // Out-of-range columns and null cells both read as an empty string, so this never returns
        // null.
        if (column < 0 || column >= this.view.columns.length) {
            return "";
        }
        String text = this.view.columns[column];
        return text != null ? text : "";
    }

    @Override // unnamed.TradeColumnsAdapter
    public final int getColumnColor(int column) {
        // Column 3 is colored by direction. A deal with action 1 gets the second scheme color,
        // action 0 the first, and anything else the secondary color. An order with type 0, 2, 4 or
        // 6 gets the first scheme color, and any other type the second.
        if (column == 3) {
            Object tag = this.view.getTag();
            if (tag instanceof TradeDeal) {
                TradeDeal deal = (TradeDeal) tag;
                if (deal.action == 1) {
                    return OrderItemView.secondSchemeColor;
                }
                if (deal.action == 0) {
                    return OrderItemView.firstSchemeColor;
                }
                return OrderItemView.secondaryColor;
            }
            if (tag instanceof TradeOrder) {
                TradeOrder order = (TradeOrder) tag;
                int type = order.type;
                if (type != 0 && type != 2 && type != 4 && type != 6) {
                    return OrderItemView.secondSchemeColor;
                }
                return OrderItemView.firstSchemeColor;
            }
        }
        // Other columns, and column 3 with a tag of another type, get the dash color when their
        // text equals the placeholder and the default text color otherwise.
        if (getColumnText(column).equals(OrderItemView.placeholder)) {
            return OrderItemView.dashColor;
        }
        return OrderItemView.defaultTextColor;
    }
}
