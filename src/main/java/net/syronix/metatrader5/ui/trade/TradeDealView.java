/*
 * Turns a TradeDeal into detail rows and draws a compact card for it: a stop-loss or take-profit
 * marker strip, the symbol, deal type and volume, the profit, the prices and the detail rows.
 * bindRecord builds the rows array that getRowCount reports and onDraw paints, so a bind must come
 * before a draw for the rows to match the deal. onDraw reads the deal from the view tag. Balance
 * deals get no detail rows, no profit and only the close price, and refresh reaches the superclass
 * only for non-balance deals.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.StringUtils;
import net.syronix.metatrader5.types.TradeDeal;

/**
 * View that lays out and draws information about a deal.
 */
public class TradeDealView extends TradeRecordView {

    /**
     * Null until a non-balance deal is bound; it holds two rows, or three when the comment text is
     * non-empty.
     */
    private DetailRow[] rows;

    @SuppressWarnings("unused")
    public TradeDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeDealView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //region Properties

    @Override
    protected final int getRowCount() {
        return rows ==  null ? 0 : rows.length;
    }

    //endregion

    //region Layout

    @Override
    protected final void bindRecord(Object object) {
        Context context = getContext();
        if (context == null || object == null || !(object instanceof TradeDeal)) {
            return;
        }

        TradeDeal deal = (TradeDeal)object;
        // Returns before building rows, so the rows array keeps whatever the last non-balance bind
        // built; onDraw does not draw rows for a balance deal.
        if (deal.isBalance) {
            return; // skip balance
        }

        String symbol = "";
        symbol = getCommentText(deal.comment, deal.commentParam);
        int decimalDigits = deal.digits;

        // rows
        int currentRow = 0;
        // When there is comment text it takes the first row on its own and pushes the SL and TP
        // rows down one; currentRow tracks the next free slot.
        if (symbol != null && !symbol.isEmpty()) {
            rows = new DetailRow[3];
            rows[currentRow] = new DetailRow();
            rows[currentRow].setLeft(symbol, null);
            currentRow++;
        } else {
            rows = new DetailRow[2];
        }

        // SL and external ID, then TP and swap
        rows[currentRow] = new DetailRow();
        // A level for which PriceMath.round at the deal's digits gives 0.0 shows emptyValue
        // instead of a formatted number.
        final String slStr = (unnamed.PriceMath.round(deal.stopLoss, decimalDigits) == 0.0) ? emptyValue
                : StringUtils.formatDouble(deal.stopLoss, decimalDigits, 0);
        rows[currentRow].setLeft(context.getString(R.string.sl), slStr);
        final String extId = deal.externalId;
        // The external ID fills the right side of the SL row only when it is non-empty; otherwise
        // that side stays blank.
        if (!TextUtils.isEmpty(extId))
            rows[currentRow].setRight(context.getString(R.string.external_id), extId);
        currentRow++;
        rows[currentRow] = new DetailRow();
        final String tpStr = (unnamed.PriceMath.round(deal.takeProfit, decimalDigits) == 0.0) ? emptyValue
                : StringUtils.formatDouble(deal.takeProfit, decimalDigits, 0);
        rows[currentRow].setLeft(context.getString(R.string.tp), tpStr);
        // Swap is formatted with currencyDigits, not the price digits, because it is an amount in
        // the deal's currency.
        rows[currentRow].setRight(context.getString(R.string.swap),
                StringUtils.formatDouble(deal.swap, deal.currencyDigits, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Object object = getTag();
        if (object == null || !(object instanceof TradeDeal)) {
            return;
        }

        TradeDeal deal = (TradeDeal) object;
        StringBuilder builder = new StringBuilder();

        // clear canvas
        canvas.drawColor(backgroundColors.getColorForState(getDrawableState(), backgroundColors.getDefaultColor()));

        // draw stop loss / take profit marker
        final long sl = unnamed.DealDistances.stopLossDistance(deal);
        final long tp = unnamed.DealDistances.takeProfitDistance(deal);
        // Only one marker is drawn. Stop loss wins only when it is strictly nearer and under the
        // threshold; otherwise take profit is drawn if it is under the threshold, so equal
        // distances under the threshold give the take-profit colour.
        if (sl < tp && sl < getDistanceThreshold(deal.digits)) {
            markerPaint.setColor(stopLossColor);
            // A strip density * 4 wide along the left edge, the full measured height.
            canvas.drawRect(0, 0, density * 4, getMeasuredHeight(), markerPaint);
        } else if (tp < getDistanceThreshold(deal.digits)) {
            markerPaint.setColor(takeProfitColor);
            canvas.drawRect(0, 0, density * 4, getMeasuredHeight(), markerPaint);
        }

        // row 0: symbol, deal type and volume
        float indent = drawSymbol(deal.symbol + ", ", canvas);

        // action 1 draws in negativeColor, 0 in positiveColor and any other value in neutralColor.
        final int deal_type_color = (deal.action == 1) ? negativeColor : (deal.action == 0) ? positiveColor : neutralColor;
        builder.append(deal.getActionName()).append(" ");
        StringUtils.appendVolume(builder, deal.volume, true);
        drawTitle(builder.toString(), indent, deal_type_color, canvas);

        // row 0: profit
        if (!deal.isBalance) {
            // A profit of exactly zero is drawn in the positive colour.
            final int profitColor = (deal.profit >= 0) ? positiveColor : negativeColor;
            drawProfit(StringUtils.formatProfit(deal.profit, deal.currencyDigits), profitColor, canvas);
        }

        // row 1: [ Open price, close price ]
        final String openPrice = StringUtils.formatDouble(deal.priceOpen, deal.digits, 0);
        final String closePrice = StringUtils.formatDouble(deal.priceClose, deal.digits, 0);
        builder.setLength(0);
        // Balance deals show only the close price; other deals show the open price, priceSeparator
        // and the close price, joined by single spaces.
        if (deal.isBalance) {
            builder.append(closePrice);
        } else {
            builder.append(openPrice).append(" ").append(priceSeparator)
                    .append(" ").append(closePrice);
        }
        drawPrices(builder.toString(), canvas);

        if (!deal.isBalance) {
            // detail rows
            drawRows(rows, canvas);
        }
    }

    @Override
    protected final void refresh() {
        Object object = getTag();
        if (object instanceof TradeDeal && !((TradeDeal) object).isBalance) {
            super.refresh();
        }
    }

    //endregion
}
