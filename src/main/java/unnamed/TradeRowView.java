/*
 * Table row view for a trade position or a pending order. Setting the tag fills eleven text cells
 * from the tagged object, and the row's height is fixed at 32 dp. Colors are loaded from resources
 * into static fields that every row shares. setupUI installs a TradeRowAdapter bound to this view.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.trade.widgets.TradeTableRowView;

public final class TradeRowView extends TradeTableRowView {
    /**
     * These colors are static, so each new row created with a context reloads them for every row.
     * The static block gives two of them defaults that apply until then.
     */
    public static int defaultTextColor;
    public static int blueColor;
    public static int redColor;
    public static int secondaryColor2;
    public static int orangeColor;
    public static int greenColor;
    public static int yellowColor;
    public static final String dashText = String.valueOf((char) 8212); // Em Dash
    public static int dashColor;
    public String[] cells = null;

    public final void updateCells() {
        // A fresh array is made on every call, so a tag of neither type leaves all eleven cells
        // null.
        cells = new String[11];
        Object tag = getTag();
        if (tag instanceof TradePosition) {
            TradePosition tradePosition = (TradePosition) tag;
            cells[0] = tradePosition.symbol;
            // An id of 0 shows as an empty cell rather than as 0.
            cells[1] = tradePosition.id != 0 ? String.valueOf(tradePosition.id) : "";
            cells[2] = FormatUtils.formatDateTime(tradePosition.date);
            cells[3] = tradePosition.getAction().toUpperCase();
            cells[4] = FormatUtils.formatVolume(tradePosition.volume, true, false);
            // For asset positions, the open price, SL, TP and swap cells are left blank.
            cells[5] = tradePosition.isAsset ? "" : FormatUtils.formatFixedTrimmed(tradePosition.priceOpen, tradePosition.digits, 3);
            cells[6] = tradePosition.isAsset ? "" : formatOrDash(tradePosition.digits, tradePosition.sl);
            cells[7] = tradePosition.isAsset ? "" : formatOrDash(tradePosition.digits, tradePosition.tp);
            cells[8] = FormatUtils.formatFixedTrimmed(tradePosition.priceClose, tradePosition.digits, 0);
            cells[9] = tradePosition.isAsset ? "" : formatOrDash(tradePosition.digitsCurrency, tradePosition.swap);
            cells[10] = FormatUtils.formatGroupedString(tradePosition.digitsCurrency, tradePosition.profit);
        }
        if (tag instanceof TradeOrder) {
            TradeOrder tradeOrder = (TradeOrder) tag;
            cells[0] = tradeOrder.symbol;
            cells[1] = tradeOrder.order != 0 ? String.valueOf(tradeOrder.order) : "";
            cells[2] = FormatUtils.formatMinute(tradeOrder.dateSetup);
            cells[3] = tradeOrder.getType().toUpperCase();
            cells[4] = FormatUtils.formatVolume(tradeOrder.volumeCurrent, true, false);
            cells[5] = FormatUtils.formatFixedTrimmed(tradeOrder.priceOpen, tradeOrder.digits, 0);
            cells[6] = formatOrDash(tradeOrder.digits, tradeOrder.sl);
            cells[7] = formatOrDash(tradeOrder.digits, tradeOrder.tp);
            cells[8] = FormatUtils.formatFixedTrimmed(tradeOrder.priceCurrent, tradeOrder.digits, 0);
            // Orders have no swap column, and their last column shows the order state instead of
            // profit.
            cells[9] = "";
            cells[10] = tradeOrder.getState();
        }
        invalidate();
    }

    public static String formatOrDash(int fractionDigits, double val) {
        // A value that CurveBuilder.roundToDecimals reduces to zero at this precision shows the em
        // dash instead of a number.
        return CurveBuilder.roundToDecimals(fractionDigits, val) == 0.0 ? dashText : FormatUtils.formatFixedTrimmed(val, fractionDigits, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width from the parent's measure pass but forces the height to 32 dp, whatever
        // the height spec says.
        setMeasuredDimension(getMeasuredWidth(), (int) DisplayUtils2.dpToPxCached(32.0F));
    }

    public TradeRowView(Context context) {
        super(context);
        setupUI(context);
    }

    @Override
    public void setTag(Object tag) {
        // Rebuilds the cells and invalidates right after the tag changes, so a single setTag call
        // is enough to refresh the row.
        super.setTag(tag);
        updateCells();
    }

    static {
        defaultTextColor = -16777216;
        dashColor = -16777216;
    }

    private void setupUI(Context context) {
        // Without a context the shared colors keep their previous values, but the adapter is still
        // installed.
        if (context != null) {
            blueColor = context.getColor(R.color.trade_blue);
            redColor = context.getColor(R.color.trade_red);
            secondaryColor2 = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolve(this, R.attr.mt5ColorSecondary));
            orangeColor = context.getColor(R.color.indicator_orange);
            greenColor = context.getColor(R.color.indicator_green);
            yellowColor = context.getColor(R.color.indicator_yellow);
            defaultTextColor = context.getColor(R.color.text_color_default);
            dashColor = context.getColor(R.color.dash_gray);
        }
        setAdapter(new TradeRowAdapter(this, getContext()));
    }
}
