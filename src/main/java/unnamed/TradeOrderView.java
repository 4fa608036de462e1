/*
 * Draws one trade order row. bindData turns a TradeOrder into info lines and caches them in
 * infoLines: the order number, the stop loss with an optional external id, the take profit and an
 * optional comment. onDraw paints the order found in the view's tag, then draws the cached lines.
 * The two read separate sources, so the bound data and the tag must be the same order for the row
 * to be consistent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.ui.trade.TradeRecordView;

public final class TradeOrderView extends TradeRecordView {
    /**
     * Null until bindData has seen a TradeOrder; getInfoLinesCount then reports 0.
     */
    public RecordItem[] infoLines;

    public TradeOrderView(Context context, ColorScheme colorScheme) {
        super(context);
        setColors(colorScheme);
        adjustParentHeight = false;
    }

    @Override
    public int getInfoLinesCount() {
        return infoLines == null ? 0 : infoLines.length;
    }

    @Override
    public final void bindData(Object data) {
        Context context = getContext();
        // A missing context, or data that is not a TradeOrder, leaves the previous infoLines
        // untouched.
        if (context != null && data instanceof TradeOrder) {
            TradeOrder order = (TradeOrder) data;
            ArrayList<RecordItem> items = new ArrayList<>();

            DualValueRecordItem dvri = new DualValueRecordItem();
            dvri.setLeft("#" + order.order, null);
            items.add(dvri);

            dvri = new DualValueRecordItem();
            double sl = order.sl;
            // The SL is shown only when rounding it to the order's digits gives a non-zero value.
            // Otherwise dashSymbol is shown, for example for 0.000004 at 5 digits.
            String slString = CurveBuilder.roundToDecimals(order.digits, sl) != 0 ? FormatUtils.formatFixedTrimmed(order.sl, order.digits, 0) : dashSymbol;
            dvri.setLeft(context.getString(R.string.sl), slString);
            // The external id shares the SL row on the right side and is added only when
            // non-empty.
            if (!TextUtils.isEmpty(order.externalId))
                dvri.setRight(context.getString(R.string.external_id), order.externalId);
            items.add(dvri);

            dvri = new DualValueRecordItem();
            double tp = order.tp;
            String tpString = CurveBuilder.roundToDecimals(order.digits, tp) != 0 ? FormatUtils.formatFixedTrimmed(order.tp, order.digits, 0) : dashSymbol;
            dvri.setLeft(context.getString(R.string.tp), tpString);
            items.add(dvri);

            // The comment row is added only for a non-empty comment. Its label is the localised
            // word followed by a colon.
            if (!TextUtils.isEmpty(order.comment)) {
                String s = Errors.concat(context.getString(R.string.comment), ":");
                items.add(new TextRecordItem(s, order.comment));
            }

            infoLines = items.toArray(new RecordItem[0]);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final Object tag = getTag();
        // Nothing is drawn, not even the background, unless the tag is a TradeOrder.
        if (tag != null && tag instanceof TradeOrder) {
            TradeOrder order = (TradeOrder) tag;
            StringBuilder string = new StringBuilder();

            canvas.drawColor(backgroundColor.getColorForState(getDrawableState(), backgroundColor.getDefaultColor()));

            // Reasons 3 and 4 get a stripe 4 density units wide at the left edge, orange or green.
            // Other reasons get no stripe.
            switch (order.reason) {
                case 3:
                    textPaint.setColor(orangeColor);
                    canvas.drawRect(0, 0, density * 4, canvas.getHeight(), textPaint);
                    break;
                case 4:
                    textPaint.setColor(greenColor);
                    canvas.drawRect(0, 0, density * 4, canvas.getHeight(), textPaint);
                    break;
            }

            // Interactive rows get a bottom border line one density unit high.
            if (interactive) {
                textPaint.setColor(borderColor);
                canvas.drawRect(0, canvas.getHeight() - density, canvas.getWidth(), canvas.getHeight(), textPaint);
            }

            string.setLength(0);
            string.append(order.symbol);
            string.append(", ");
            float x = drawTitle(string.toString(), canvas);

            int lColor;
            // Type codes 0, 2, 4 and 6 draw the label in blue; every other code draws it in red.
            switch (order.type) {
                case 0:
                case 2:
                case 4:
                case 6:
                    lColor = blueColor;
                    break;
                default:
                    lColor = redColor;
                    break;
            }
            drawLabel(order.getType(), x, lColor, canvas);

            string.setLength(0);
            long v_init = order.volumeInitial;
            long v_cur = order.volumeCurrent;

            FormatUtils.appendVolume(string, v_init, true);
            string.append(" / ");
            // The second figure is the filled volume, initial minus current. For example, initial
            // 300 and current 100 format as 300 / 200 in raw units.
            FormatUtils.appendVolume(string, (v_init - v_cur), true);

            // A zero or negative open price is shown as "at market".
            if (order.priceOpen > 0) {
                string.append(" at ");
                string.append(FormatUtils.formatGroupedString(order.digits, order.priceOpen));
            } else {
                string.append(" at ");
                string.append("market");
            }
            drawBottomText(string.toString(), canvas);

            String state = order.getState();
            // The size and typeface are set on the shared textPaint, so they stay in effect for
            // every later draw that uses this paint.
            textPaint.setTextSize(density * 16);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            drawUppercaseRight(state, secondaryColor, canvas);
            drawRightText(FormatUtils.formatDateTime(order.dateDone), canvas);

            drawRecords(infoLines, canvas);
        }
    }
}
