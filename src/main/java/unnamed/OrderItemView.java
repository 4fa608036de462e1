/*
 * setTag turns a TradeOrder into ten cell strings and setAdapter supplies the column layout, and
 * each forces a redraw. onDraw splits the width among the adapter's visible columns by weight,
 * insets each cell by its dp margins and draws the adapter's text for it, cut to fit. The static
 * colours are shared by every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.syronix.metatrader5.types.TradeOrder;

/**
 * One order of the history list drawn as a row of table cells. The columns follow its
 * ColumnsAdapter (count, weights, visibility, margins); the cell texts are taken from the order
 * set as the view's tag, in the order of the adapter's titles: time, order, symbol, type, volume,
 * price, S/L, T/P, done time, state.
 */
public class OrderItemView extends View {
    // Set by the history adapter from the chart colours and the theme before rows are drawn.
    public static int firstSchemeColor;
    public static int secondSchemeColor;
    public static int thirdSchemeColor;
    public static int fourthSchemeColor;
    public static int secondaryColor;
    public static int defaultTextColor;
    public static int dashColor;
    /**
     * The text of an empty cell.
     */
    public static final String placeholder = "-";

    /**
     * Starts empty, so a row with no TradeOrder tag has no cells.
     */
    public String[] columns = new String[0];
    public ColumnsAdapter adapter;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every cell's start and end margin in dp, so drawing allocates no array.
     */
    public final int[] margins = new int[2];

    public OrderItemView(Context context) {
        super(context);
        this.paint.setTextSize(DisplayUtils2.dpToPxCached(14));
    }

    public final void setAdapter(ColumnsAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        this.columns = tag instanceof TradeOrder ? columnsOf((TradeOrder) tag) : new String[0];
        invalidate();
    }

    /**
     * The text of a price, or the placeholder for 0.
     */
    public static String priceText(int digits, double price) {
        // Only a price of exactly 0 shows the placeholder; any other value, however small, is
        // formatted.
        return price != 0 ? FormatUtils.formatFixed(digits, price) : placeholder;
    }

    public static String[] columnsOf(TradeOrder order) {
        // Both arrays are indexed by the order's codes, and a code outside them shows the
        // placeholder; example: type 4 gives buy stop, type 9 gives the dash.
        String[] types = {"buy", "sell", "buy limit", "sell limit", "buy stop", "sell stop", "buy stop limit", "sell stop limit", "close by"};
        String[] states = {"started", "placed", "canceled", "partial", "filled", "rejected", "expired", "placing", "modifying", "canceling"};
        return new String[] {
            FormatUtils.formatDateTime(order.dateSetup),
            String.valueOf(order.order),
            order.symbol,
            order.type >= 0 && order.type < types.length ? types[order.type] : placeholder,
            FormatUtils.formatVolume(order.volumeInitial, false, true),
            priceText(order.digits, order.priceOpen),
            priceText(order.digits, order.sl),
            priceText(order.digits, order.tp),
            order.dateDone != 0 ? FormatUtils.formatDateTime(order.dateDone) : placeholder,
            order.state >= 0 && order.state < states.length ? states[order.state] : placeholder
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColumnsAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // The first pass sums only visible weights, so hidden columns hand their share to the
        // rest.
        int count = adapter.getColumnCount();
        float total = 0f;
        for (int i = 0; i < count; i++) {
            if (adapter.isColumnVisible(i)) {
                total += adapter.getColumnWeight(i);
            }
        }
        // With no visible column, or only zero weights, nothing is drawn, which also keeps the
        // width division below from dividing by zero.
        if (total <= 0f) {
            return;
        }
        float width = getWidth();
        float x = 0f;
        // A row with a reason colour gets a thin band of it along its start edge.
        int reasonColor = adapter.getReasonColor();
        if (reasonColor != 0) {
            paint.setColor(reasonColor);
            canvas.drawRect(0f, 0f, DisplayUtils2.dpToPxCached(3), getHeight(), paint);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so this centres the text box; example: height 40, ascent -14,
        // descent 4 give (40 + 14 - 4) / 2 = 25.
        float baseline = (getHeight() - metrics.ascent - metrics.descent) / 2f;
        for (int i = 0; i < count; i++) {
            if (!adapter.isColumnVisible(i)) {
                continue;
            }
            // Example: width 300 with visible weights 1 and 2 gives cells of 100 and 200 pixels.
            float cell = width * adapter.getColumnWeight(i) / total;
            adapter.setMargins(margins, i);
            int color = adapter.getColumnColor(i);
            paint.setColor(color != 0 ? color : defaultTextColor);
            String text = adapter.getColumnText(i);
            float start = x + DisplayUtils2.dpToPxCached(margins[0]);
            // This is the room left after both margins; clamping it to 0 makes a cell narrower
            // than its margins draw no characters.
            float room = cell - DisplayUtils2.dpToPxCached(margins[0] + margins[1]);
            // breakText measures forward and counts the characters that fit, so long text is cut
            // with no ellipsis.
            int fit = paint.breakText(text, true, Math.max(room, 0f), null);
            canvas.drawText(text, 0, fit, start, baseline, paint);
            x += cell;
        }
    }
}
