/*
 * Supplies row colors, text colors and column titles for one DealItemView, reading the view's
 * current tag, a TradeOrder or TradeDeal, to pick colors from static fields of DealItemView.
 * Titles come from the view's columns array.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeOrder;

public final class TradeRowStateProvider extends TradeColumnsAdapter {
    public final DealItemView view;

    public TradeRowStateProvider(DealItemView dealItemView, Context context) {
        super(context, (byte) 0);
        this.view = dealItemView;
    }

    @Override
    public final int getRowColor() {
        int i;
        Object tag = this.view.getTag();
        if (!(tag instanceof TradeOrder)) {
            return 0;
        }
        TradeOrder tradeOrder = (TradeOrder) tag;
        // Only order reasons 3 and 4 get a row color; other reasons and non-order tags return 0.
        if (tradeOrder.reason == 3) {
            i = DealItemView.reasonColorPrimary;
        } else {
            if (tradeOrder.reason != 4) {
                return 0;
            }
            i = DealItemView.reasonColorSecondary;
        }
        return i;
    }

    @Override
    public final int getTextColor(int i) {
        int i2;
        // Column 4 is colored by trade side: deal action 0 is buy, 1 is sell and any other action
        // is neutral, while order types 0, 2, 4 and 6 count as buy and all other types as sell.
        if (i == 4) {
            Object tag = this.view.getTag();
            if (tag instanceof TradeDeal) {
                int i3 = ((TradeDeal) tag).action;
                if (i3 == 1) {
                    return DealItemView.colorSell;
                }
                return i3 == 0 ? DealItemView.colorBuy : DealItemView.colorOther;
            } else if (tag instanceof TradeOrder) {
                int i4 = ((TradeOrder) tag).type;
                return (i4 == 0 || i4 == 2 || i4 == 4 || i4 == 6) ? DealItemView.colorBuy : DealItemView.colorSell;
            }
        }
        // Other columns, and column 4 with any other tag, get the placeholder color only when the
        // title equals the placeholder text.
        if (getTitle(i).equals(DealItemView.placeholder)) {
            i2 = DealItemView.placeholderColor;
        } else {
            i2 = DealItemView.textColor;
        }
        return i2;
    }

    @Override
    public final String getTitle(int i) {
        // Negative or out-of-range indexes and null entries give an empty string, so the result is
        // never null.
        if (i >= 0) {
            String[] columns = this.view.columns;
            if (i < columns.length) {
                String str = columns[i];
                if (str != null) {
                    return str;
                }
            }
        }
        return "";
    }
}
