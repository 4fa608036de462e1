/*
 * Custom-drawn row for a TradeDeal. bindData builds the detail lines into infoLines, and onDraw
 * paints the row from the deal found in the view's tag, then draws those lines last. The tag must
 * therefore hold the same deal that was bound, or the header and the details come from different
 * deals. onDraw paints, in order: the background, an order_reason stripe, a bottom border when
 * interactive, the title and action label, the date, the volume and price, the profit, and the
 * info lines.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.ui.trade.TradeRecordView;

public final class TradeDealView extends TradeRecordView {
    /**
     * Stays null until bindData receives a TradeDeal, and getInfoLinesCount reports 0 while it is
     * null.
     */
    public RecordItem[] infoLines;

    public TradeDealView(Context context, ColorScheme htmlColor) {
        super(context);
        setColors(htmlColor);
        adjustParentHeight = false;
    }

    @Override // net.syronix.metatrader5.ui.trade.TradeRecordView
    public int getInfoLinesCount() {
        RecordItem[] recordItemArr = this.infoLines;
        return recordItemArr == null ? 0 : recordItemArr.length;
    }

    @Override // net.syronix.metatrader5.ui.trade.TradeRecordView
    public final void bindData(Object data) {
        DualValueRecordItem dualValueRecordItem;
        Context ctx = getContext();
        // With no context or non-TradeDeal data nothing changes, and the previous infoLines stay
        // in place.
        if (ctx != null && (data instanceof TradeDeal)) {
            TradeDeal tradeDeal = (TradeDeal) data;
            ArrayList arrayList = new ArrayList();
            dualValueRecordItem = new DualValueRecordItem();
            dualValueRecordItem.setLeft(ctx.getString(R.string.deal_with_dots), String.valueOf(tradeDeal.deal));
            int i = tradeDeal.digitsCurrency;
            // The swap, charges and commission fee all use the deal's digitsCurrency as their
            // number of decimals.
            dualValueRecordItem.setRight(ctx.getString(R.string.swap), FormatUtils.formatFixedTrimmed(tradeDeal.swap, i, 0));
            arrayList.add(dualValueRecordItem);
            dualValueRecordItem = new DualValueRecordItem();
            dualValueRecordItem.setLeft(ctx.getString(R.string.order_with_dots), String.valueOf(tradeDeal.order));
            int i2 = tradeDeal.digitsCurrency;
            dualValueRecordItem.setRight(ctx.getString(R.string.charges), FormatUtils.formatFixedTrimmed(tradeDeal.commission, i2, 0));
            arrayList.add(dualValueRecordItem);
            dualValueRecordItem = new DualValueRecordItem();
            // The third row is added even when positionId is 0 and commissionFee is 0.0, so it can
            // have neither side set.
            if (tradeDeal.positionId != 0) {
                dualValueRecordItem.setLeft(ctx.getString(R.string.position_with_dots), String.valueOf(tradeDeal.positionId));
            }
            double d = tradeDeal.commissionFee;
            if (d != 0.0) {
                dualValueRecordItem.setRight(ctx.getString(R.string.commission_fee), FormatUtils.formatFixedTrimmed(d, tradeDeal.digitsCurrency, 0));
            }
            arrayList.add(dualValueRecordItem);
            // TextUtils.isEmpty is true for null or a zero-length string, so the external id and
            // comment rows appear only when there is text.
            if (!TextUtils.isEmpty(tradeDeal.externalId)) {
                dualValueRecordItem = new DualValueRecordItem();
                dualValueRecordItem.setLeft(ctx.getString(R.string.external_id), tradeDeal.externalId);
                arrayList.add(dualValueRecordItem);
            }
            if (!TextUtils.isEmpty(tradeDeal.comment)) {
                arrayList.add(new TextRecordItem(Errors.concat(ctx.getString(R.string.comment), ":"), tradeDeal.comment));
            }
            // The result has 3 to 5 lines: deal with swap, order with charges, position with fee,
            // then an optional external id and an optional comment.
            this.infoLines = (RecordItem[]) arrayList.toArray(new RecordItem[0]);
        }
    }

    @Override // net.syronix.metatrader5.ui.trade.TradeRecordView
    public final void onDraw(Canvas canvas) {
        Object tag = getTag();
        // Without a TradeDeal tag nothing is painted at all, not even the background.
        if (!(tag instanceof TradeDeal)) {
            return;
        }
        TradeDeal tradeDeal = (TradeDeal) tag;
        StringBuilder sb = new StringBuilder();
        canvas.drawColor(backgroundColor.getColorForState(getDrawableState(), backgroundColor.getDefaultColor()));
        int i = tradeDeal.order_reason;
        // order_reason 3 gets an orange stripe and 4 a green one, and other values get none. The
        // stripe is 4 × density wide, so density 2 gives 8 px.
        if (i != 3) {
            if (i == 4) {
                TradeRecordView.textPaint.setColor(greenColor);
                canvas.drawRect(0.0f, 0.0f, TradeRecordView.density * 4.0f, canvas.getHeight(), TradeRecordView.textPaint);
            }
        } else {
            TradeRecordView.textPaint.setColor(orangeColor);
            canvas.drawRect(0.0f, 0.0f, TradeRecordView.density * 4.0f, canvas.getHeight(), TradeRecordView.textPaint);
        }
        // An interactive row gets a border line one density unit high along its bottom.
        if (interactive) {
            TradeRecordView.textPaint.setColor(this.borderColor);
            canvas.drawRect(0.0f, canvas.getHeight() - TradeRecordView.density, canvas.getWidth(), canvas.getHeight(), TradeRecordView.textPaint);
        }
        int i2 = tradeDeal.action;
        // For action values above 1 only the action text is drawn as the title. Otherwise the
        // color is red for 1, blue for 0 and secondaryColor for negative values.
        if (i2 > 1) {
            drawTitle(tradeDeal.getAction(), canvas);
        } else {
            int actionColor = i2 == 1 ? this.redColor : i2 == 0 ? this.blueColor : this.secondaryColor;
            sb.setLength(0);
            sb.append(tradeDeal.symbol);
            sb.append(", ");
            // The label is placed after the title, using the width that drawTitle returns.
            float titleWidth = drawTitle(sb.toString(), canvas);
            sb.setLength(0);
            sb.append(tradeDeal.getAction());
            sb.append(", ");
            sb.append(tradeDeal.getEntry());
            drawLabel(sb.toString(), titleWidth, actionColor, canvas);
        }
        String recordDate = FormatUtils.formatDateTime(tradeDeal.date);
        drawRightText(recordDate, canvas);
        sb.setLength(0);
        // Volume and price are shown only for action values 0 and below, as "<volume> at <price>"
        // with the deal's digits as decimals.
        if (tradeDeal.action <= 1) {
            FormatUtils.appendVolume(sb, tradeDeal.volume, true);
            sb.append(" at ").append(FormatUtils.formatFixedTrimmed(tradeDeal.priceOpen, tradeDeal.digits, 0));
            String str = sb.toString();
            drawBottomText(str, canvas);
        }
        // Profit is shown for non-trade actions or any entry other than 0, in blue when zero or
        // positive and red when negative. Balance deals with a non-empty comment also get the
        // comment, ellipsized.
        if (tradeDeal.action > 1 || tradeDeal.entry != 0) {
            int color = tradeDeal.profit >= 0.0 ? this.blueColor : this.redColor;
            if (tradeDeal.isBalance()) {
                String comment2 = tradeDeal.comment;
                if (comment2 != null && !comment2.isEmpty()) {
                    String ellipsizedText = tradeDeal.comment;
                    drawEllipsizedText(ellipsizedText, canvas);
                }
            }
            int digitsCurrency = tradeDeal.digitsCurrency;
            double profit = tradeDeal.profit;
            String profitStr = FormatUtils.formatGroupedString(digitsCurrency, profit);
            drawUppercaseRight(profitStr, color, canvas);
        }
        // Uses the lines built by the most recent bindData call.
        drawRecords(infoLines, canvas);
    }
}
