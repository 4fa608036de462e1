/*
 * Renders a TradeDeal as one row of text columns. Setting a deal as the tag rebuilds the column
 * texts and redraws the row. columnsOf maps each deal field to a string and falls back to the
 * placeholder for absent values. The colours are static and shared by all rows, and every
 * construction reads them again from its own context.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeDeal;

/**
 * One deal of the history list drawn as a row of table cells, in the columns of the deals table:
 * time, deal, order, symbol, type, direction, volume, price, commission, fee, swap,
 * profit. Its colours are read from the resources when the first row is made.
 */
public final class DealItemView extends OrderItemView {
    public static int reasonColorPrimary;
    public static int reasonColorSecondary;
    public static int colorBuy;
    public static int colorSell;
    public static int colorOther;
    public static int placeholderColor;
    public static int textColor;

    public DealItemView(Context context) {
        super(context);
        // Reasons 3 and 4 are stop loss and take profit.
        reasonColorPrimary = context.getColor(R.color.indicator_orange);
        reasonColorSecondary = context.getColor(R.color.indicator_green);
        colorBuy = context.getColor(R.color.trade_blue);
        colorSell = context.getColor(R.color.trade_red);
        colorOther = context.getColor(R.color.text_color_default);
        placeholderColor = context.getColor(R.color.dash_gray);
        textColor = context.getColor(R.color.text_color_default);
        setAdapter(new TradeRowStateProvider(this, context));
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Tags of other types are stored but leave the columns and the drawing unchanged.
        if (tag instanceof TradeDeal) {
            this.columns = columnsOf((TradeDeal) tag);
            invalidate();
        }
    }

    public static String[] columnsOf(TradeDeal deal) {
        // The array index is the deal's action code: action 0 shows buy and 7 shows commission,
        // while anything outside 0 to 7 shows the placeholder.
        String[] types = {"buy", "sell", "balance", "credit", "charge", "correction", "bonus", "commission"};
        // Indexed by the deal's entry code, so entry 3 reads as "out by" and any other value
        // outside the array shows the placeholder.
        String[] entries = {"in", "out", "in/out", "out by"};
        // The twelve texts must stay in the deals table's column order. A zero order or volume and
        // an empty or null symbol show the placeholder. Commission, fee, swap and profit are
        // always formatted, zero included.
        return new String[] {
            FormatUtils.formatDateTime(deal.date),
            String.valueOf(deal.deal),
            deal.order != 0 ? String.valueOf(deal.order) : placeholder,
            deal.symbol != null && deal.symbol.length() > 0 ? deal.symbol : placeholder,
            deal.action >= 0 && deal.action < types.length ? types[deal.action] : placeholder,
            deal.entry >= 0 && deal.entry < entries.length ? entries[deal.entry] : placeholder,
            deal.volume != 0 ? FormatUtils.formatVolume(deal.volume, false, true) : placeholder,
            priceText(deal.digits, deal.priceOpen),
            FormatUtils.formatFixed(deal.digitsCurrency, deal.commission),
            FormatUtils.formatFixed(deal.digitsCurrency, deal.commissionFee),
            FormatUtils.formatFixed(deal.digitsCurrency, deal.swap),
            FormatUtils.formatFixed(deal.digitsCurrency, deal.profit)
        };
    }
}
