/*
 * Draws a scrolling tick chart of bid and ask quotes, one sample per dp across the width, with a
 * dashed price grid, last-price labels and optional SL, TP, pending-price and trigger-price lines.
 * pushQuote appends quotes into static history arrays that every instance shares, and it limits
 * invalidation to one every 100 ms by posting a deferred redraw through a handler. onDraw picks
 * the visible window, derives the price range and label size, then draws the grid and calls
 * drawHistoryLine and drawLevelLine. Both of those map prices to y using the same
 * minPrice/maxPrice scale. onSizeChanged grows the arrays to fit the width, and setCurrentSymbol
 * clears the history when the symbol changes.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;

import unnamed.ColorScheme;
import unnamed.DeferredTask;
import unnamed.DisplayUtils2;
import unnamed.FormatUtils;

public class TickChartView extends View {
    private static final int GRID_STEP = 5;
    private static final int RIGHT_LABELS_PADDING = 16;
    /**
     * The colors are static, so every construction reloads them for all instances, and setColors
     * changes tp/sl colors globally.
     */
    public static int slColor;
    public static int tpColor;
    public static int lineColor;
    public static int askColor;
    public static int bidColor;
    public static int whiteColor;
    public static int priceColor;
    public static int priceBgColor;
    public String priceLabel;
    public String orderPriceLabel;
    public float padding;
    public float cornerRadius = 0.0f;
    /**
     * Decimal places used for every formatted price. It is updated by pushQuote and
     * setCurrentSymbol.
     */
    public int digits = 1;
    /**
     * Label width from the previous onDraw. onDraw uses it to compute how many samples fit before
     * it recalculates the value.
     */
    public int labelWidth = 0;
    public double point = 10.0;
    /**
     * minPrice and maxPrice are set in onDraw and form the vertical scale shared by all drawing
     * helpers. Equal values mean nothing is drawn.
     */
    public double minPrice;
    public double maxPrice;
    public final Rect textBounds = new Rect();
    /**
     * Holds the bounds of a sample price string of zeros and sizes every price label box.
     */
    public final Rect measureBounds = new Rect();
    public final RectF labelRect = new RectF();
    public TradeAction tradeAction = null;
    public Handler handler = null;
    public DeferredTask redrawTask = null;
    /**
     * While this flag is set, pushQuote only records quotes and does not invalidate or post
     * another redraw.
     */
    public boolean redrawPending = false;
    public long lastRedrawTime = 0L;

    public static final Paint textPaint = new Paint();
    public static final Paint dashPaint = new Paint();
    public static final Path gridPath = new Path();
    /**
     * The history is static: instances share one series, and historyCount is the number of valid
     * leading entries in both arrays.
     */
    public static double[] bidHistory = null;
    public static double[] askHistory = null;
    public static int historyCount = 0;
    public static long currentSymbol = -1L;

    public TickChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupUI(context);
    }

    public TickChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupUI(context);
    }

    /**
     * Returns true only for actions 5 or 7 combined with types 2 through 7. For example, action 5
     * with type 6 gives true, and action 5 with type 1 gives false.
     */
    public static boolean isPendingOrder(int action, int type) {
        if (action == 5 || action == 7) {
            switch (type) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns data unchanged when it is already long enough, so arrays only ever grow here.
     * Otherwise it copies into a new zero-filled array, for example length 3 with historyCount 3
     * grown to 5 gives three values followed by two zeros.
     */
    public static double[] resizeHistory(int newLength, double[] data) {
        if (data != null && newLength <= data.length)
            return data;

        double[] result = new double[newLength];
        if (data != null) {
            // When more samples exist than fit, the newest newLength ones are kept, taken from the
            // tail ending at historyCount.
            if (historyCount > newLength) {
                for (int i = 0; i < newLength; i++)
                    result[i] = data[historyCount + i - newLength];
            } else {
                for (int i = 0; i < historyCount; i++)
                    result[i] = data[i];
            }
        }
        return result;
    }

    private void setupUI(Context context) {
        Resources res = context.getResources();
        if (res == null)
            return;

        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(DisplayUtils2.dpToPxCached(1.0f));
        textPaint.setTypeface(Typeface.DEFAULT);

        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern: 8 dp drawn, then a 2 dp gap.
        dashPaint.setPathEffect(new DashPathEffect(new float[] { DisplayUtils2.dpToPxCached(8), DisplayUtils2.dpToPxCached(2) }, 0));
        dashPaint.setStrokeWidth(DisplayUtils2.dpToPxCached(1.0f));

        cornerRadius = DisplayUtils2.dpToPxCached(1.0f);
        padding = DisplayUtils2.dpToPxCached(4.0f);

        DisplayMetrics metrics = res.getDisplayMetrics();
        if (metrics != null)
            textPaint.setTextSize(12.0f * metrics.scaledDensity);

        try {
            lineColor = res.getColor(R.color.tick_chart_line);
            askColor = res.getColor(R.color.tick_chart_ask);
            bidColor = res.getColor(R.color.tick_chart_bid);
            tpColor = res.getColor(R.color.tick_chart_tp);
            slColor = res.getColor(R.color.tick_chart_sl);
            whiteColor = res.getColor(android.R.color.white);

            priceColor = res.getColor(R.color.tick_chart_price);
            priceBgColor = res.getColor(R.color.tick_chart_bg_price);
            priceLabel = res.getString(R.string.price_trade);
            orderPriceLabel = res.getString(R.string.order_price_trade);
        } catch (Resources.NotFoundException | NumberFormatException ignored) {
        }

        // The no-argument Handler uses the looper of the thread that builds the view, which is
        // where deferred redraws run.
        handler = new Handler();
        redrawTask = new DeferredTask(this, (byte) 1);
    }

    public final void pushQuote(SelectedRecord record) {
        if (record == null)
            return;

        // Lazily creates one-slot arrays if onSizeChanged has not sized them yet. The count starts
        // at 1, so the zero in slot 0 counts as a sample.
        if (askHistory == null || bidHistory == null) {
            askHistory = resizeHistory(1, askHistory);
            bidHistory = resizeHistory(1, bidHistory);
            historyCount = 1;
        }

        digits = record.digits;
        point = record.point;

        boolean appended = false;
        double bid = record.getBid();
        double ask = record.getAsk();

        // If a slot is free, the new ask goes at historyCount. If the array is full, everything
        // shifts left one place, dropping the oldest value, and the ask lands in the last slot.
        if (askHistory.length > 0) {
            if (historyCount < askHistory.length) {
                askHistory[historyCount] = ask;
                appended = true;
            } else {
                for (int i = 0; i < askHistory.length - 1; i++)
                    askHistory[i] = askHistory[i + 1];
                askHistory[askHistory.length - 1] = ask;
            }
        }

        if (bidHistory.length > 0) {
            if (historyCount < bidHistory.length) {
                bidHistory[historyCount] = bid;
                appended = true;
            } else {
                for (int i = 0; i < bidHistory.length - 1; i++)
                    bidHistory[i] = bidHistory[i + 1];
                bidHistory[bidHistory.length - 1] = bid;
            }
        }

        // The count grows only when a free slot was filled, so once the arrays are full it stays
        // at their length.
        if (appended)
            historyCount++;

        if (redrawPending)
            return;

        // redraw at most once per 100 ms, otherwise defer
        long time = System.currentTimeMillis();
        if (time > lastRedrawTime + 100L) {
            invalidate();
            lastRedrawTime = time;
        } else {
            redrawPending = true;
            // Schedules the redraw for the remaining part of the 100 ms window. For example, a
            // last redraw at 1000 and a quote at 1040 gives a 60 ms delay.
            handler.postDelayed(redrawTask, Math.max(0L, lastRedrawTime + 100L - time));
        }
    }

    /**
     * Draws the series from startIndex one dp per sample, then a horizontal line from the last
     * sample to a label box at the right holding lastPriceLabel. The caller sets the paint color,
     * and the paint is left white on return.
     */
    public final void drawHistoryLine(Canvas canvas, int topPadding, int width, int height, double[] data, String lastPriceLabel, int startIndex) {
        double priceRange = maxPrice - minPrice;
        if (priceRange == 0.0)
            return;

        // Price maps to y as height - (price - min) * height / range, plus topPadding. For
        // example, min 1.0, max 1.2, height 200 and price 1.1 gives y = 100 + topPadding.
        float lastPriceY = (float) (height - (data[historyCount - 1] - minPrice) * height / priceRange) + topPadding;

        Paint p = textPaint;

        for (int i = startIndex; i + 1 < historyCount; i++)
            canvas.drawLine(
                DisplayUtils2.dpToPxCached(i - startIndex),
                topPadding + (float) (height - (data[i] - minPrice) * height / priceRange),
                DisplayUtils2.dpToPxCached(i + 1 - startIndex),
                topPadding + (float) (height - (data[i + 1] - minPrice) * height / priceRange),
                p
            );

        canvas.drawLine(
            DisplayUtils2.dpToPxCached(historyCount - 1 - startIndex),
            lastPriceY,
            width - measureBounds.width() - padding * 2.0f,
            lastPriceY,
            p
        );

        // The box spans the measured text height plus padding above and below, and it is
        // vertically centered on the last price.
        labelRect.set(
            width - measureBounds.width() - padding * 2.0f,
            lastPriceY - measureBounds.height() / 2.0f - padding,
            width,
            lastPriceY + measureBounds.height() - measureBounds.height() / 2.0f + padding
        );
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, p);

        // The text is drawn white over the box, which was filled in the series color.
        p.setColor(whiteColor);
        canvas.drawText(lastPriceLabel, width - measureBounds.width() - padding, lastPriceY + measureBounds.height() - measureBounds.height() / 2.0f, p);
    }

    /**
     * Draws a horizontal level at price in lineColor, a bgColor box at the right with the
     * formatted price, and an optional caption line3 at the left.
     */
    public final void drawLevelLine(Canvas canvas, int topPadding, int width, int height, double price, int lineColor, int bgColor, String line3) {
        double range = maxPrice - minPrice;
        if (range == 0.0)
            return;

        float y = (float) (height - (price - minPrice) * height / range) + topPadding;

        labelRect.set(
            width - measureBounds.width() - padding * 2.0f,
            y - measureBounds.height() / 2.0f - padding,
            width,
            y + measureBounds.height() - measureBounds.height() / 2.0f + padding
        );

        Paint p = textPaint;
        p.setColor(lineColor);
        canvas.drawLine(0.0f, y, width - measureBounds.width() - padding * 2.0f, y, p);
        p.setColor(bgColor);
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, p);
        p.setColor(whiteColor);
        canvas.drawText(
            FormatUtils.formatFixedTrimmed(price, digits, 0),
            width - measureBounds.width() - padding,
            y + measureBounds.height() - measureBounds.height() / 2.0f,
            p
        );

        p.setColor(priceColor);
        if (line3 != null)
            canvas.drawText(line3, DisplayUtils2.dpToPxCached(16.0f), y - p.getFontMetrics().bottom - DisplayUtils2.dpToPxCached(0), p);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        double[] bids = bidHistory;
        if (bids == null)
            return;

        double[] asks = askHistory;
        if (asks == null || bids.length == 0 || asks.length == 0)
            return;

        // With no samples, only the timestamp is refreshed so pushQuote's 100 ms throttle keeps
        // working.
        if (historyCount <= 0) {
            lastRedrawTime = System.currentTimeMillis();
            return;
        }

        final int paddingX = (int) DisplayUtils2.dpToPxCached(RIGHT_LABELS_PADDING);
        final int widthWithPadding = getWidth() - paddingX;

        // Capacity is the number of one-dp samples that fit left of the labels, minus 16 more dp.
        // At density 1, width 416 and labelWidth 60 give (400 - 60) - 16 + 1 = 325, so a count of
        // 500 starts at index 175.
        int capacity = (int) ((widthWithPadding - labelWidth) / DisplayUtils2.dpToPxCached(1.0f) - RIGHT_LABELS_PADDING + 1.0f);
        int startIndex = Math.max(0, historyCount - capacity);

        bids = bidHistory;
        double[] asksArray = askHistory;
        Rect measure = measureBounds;
        Paint p = textPaint;

        if (bids != null && asksArray != null && bids.length != 0 && asksArray.length != 0 && startIndex >= 0 && startIndex < historyCount) {
            double high = bids[startIndex];
            // trade levels widen the range only when they lie between a tenth and ten times the last quotes
            double upperLimit = asksArray[historyCount - 1] * 10.0;
            double lowerLimit = bids[historyCount - 1] / 10.0;
            double low;

            // The range starts from bids[startIndex] or from the trade's price and trigger price.
            // A trade price counts only when it lies within the limits, and a trigger counts only
            // for types 6 and 7.
            if (tradeAction != null) {
                double price = high;
                if (tradeAction.price != 0.0 && isPendingOrder(tradeAction.action, tradeAction.action)
                        && lowerLimit <= tradeAction.price && tradeAction.price <= upperLimit)
                    price = tradeAction.price;

                if (tradeAction.triggerPrice != 0.0 && (tradeAction.type == 6 || tradeAction.type == 7)
                        && lowerLimit <= tradeAction.triggerPrice && tradeAction.triggerPrice <= upperLimit) {
                    high = Math.max(price, tradeAction.triggerPrice);
                    low = Math.min(price, tradeAction.triggerPrice);
                } else {
                    high = price;
                    low = price;
                }
            } else {
                low = high;
            }

            // The range is then widened over every visible bid and ask.
            for (int i = startIndex; i < historyCount; i++) {
                high = Math.max(Math.max(high, bidHistory[i]), askHistory[i]);
                low = Math.min(Math.min(low, bidHistory[i]), askHistory[i]);
            }

            maxPrice = high;
            minPrice = low;

            final StringBuilder sb = new StringBuilder();
            // Builds a sample string of one zero per integer digit of the latest price, a point,
            // and then digits zeros. For example, 1234.5 with 2 digits gives "0000.00", and a
            // price below 1 gives "0." plus the decimals. It is measured to size labels.
            int size = (int) (historyCount > 0 ? Math.max(bidHistory[historyCount - 1], askHistory[historyCount - 1]) : 0);
            if (size == 0)
                sb.append('0');

            while (size > 0) {
                sb.append('0');
                size /= 10;
            }
            sb.append('.');

            for (int i = 0; i < digits; i++)
                sb.append('0');

            final String testBid = sb.toString();
            p.getTextBounds(testBid, 0, testBid.length(), measure);
        }

        String bidStr = FormatUtils.formatFixedTrimmed(bidHistory[historyCount - 1], digits, 0);
        String askStr = FormatUtils.formatFixedTrimmed(askHistory[historyCount - 1], digits, 0);

        // topPadding is one label height. labelWidth is stored for the next frame's capacity
        // calculation.
        int topPadding = (int) (measure.height() + padding * 2.0f);
        labelWidth = (int) (measure.width() + padding * 2.0f);

        int halfLabelHeight = topPadding / 2;
        // This local padding hides the field. Later, this.padding refers to the dp text inset,
        // while padding is the top offset of the plot.
        int padding = halfLabelHeight;

        // When the trade price or trigger price is the chart's top, the offset grows so its
        // caption, drawn above its line, fits with 3 dp to spare.
        if (tradeAction != null && tradeAction.price == maxPrice) {
            String priceText = this.priceLabel;
            p.getTextBounds(priceText, 0, priceText.length(), this.textBounds);
            float potentialBaseline = this.textBounds.height() + p.getFontMetrics().bottom;
            padding = (int)Math.max(padding, potentialBaseline + DisplayUtils2.dpToPxCached(3));
        }

        if (tradeAction != null && tradeAction.triggerPrice == maxPrice) {
            String priceText = this.orderPriceLabel;
            p.getTextBounds(priceText, 0, priceText.length(), this.textBounds);
            float potentialBaseline = this.textBounds.height() + p.getFontMetrics().bottom;
            padding = (int)Math.max(padding, potentialBaseline + DisplayUtils2.dpToPxCached(3));
        }

        int width = getWidth() - paddingX;
        int height = getHeight() - topPadding;
        int minLabelSpacing = (int) DisplayUtils2.dpToPxCached(32.0f);
        double priceRange = maxPrice - minPrice;
        double gridScale = (double) (height - 1) / priceRange;
        // The grid step is the number of points per pixel divided by 5, truncated, then multiplied
        // by 5, with a floor of 5 points. For example, a range of 0.01, a point of 0.00001 and
        // height 199 give 1000 / 200 / 5 = 1, so the step is 5 points.
        double gridStepLevel = (int) (priceRange / point / (height + 1) / GRID_STEP) * GRID_STEP;

        if (gridStepLevel < GRID_STEP)
            gridStepLevel = GRID_STEP;

        double gridStepPrice = gridStepLevel * point;
        dashPaint.setColor(lineColor);
        p.setColor(priceColor);

        // The first grid level is minPrice rounded down to a multiple of 5 points, plus one step,
        // so it lies above the bottom.
        double gridLevel = (int) (minPrice / point / GRID_STEP) * GRID_STEP * point + gridStepPrice;
        float prevY = height + padding;

        while (gridLevel < maxPrice) {
            float y = (height + padding) - 1 - (int) ((gridLevel - minPrice) * gridScale + 0.5);

            // Stops once a level would fall in the top label area.
            if (y <= padding)
                break;

            // A level is drawn only if it is at least 32 dp above the last drawn level. This thins
            // dense grids without changing the step.
            if (prevY - y >= minLabelSpacing) {
                gridPath.moveTo(0.0f, y);
                gridPath.lineTo(width - labelWidth - DisplayUtils2.dpToPxCached(8.0f), y);
                canvas.drawPath(gridPath, dashPaint);
                // Rewinding clears the path so each dashed segment is drawn once rather than
                // piling up.
                gridPath.rewind();
                String priceText = FormatUtils.formatFixedTrimmed(gridLevel, digits, 0);
                p.getTextBounds(priceText, 0, priceText.length(), this.textBounds);
                canvas.drawText(priceText, width - this.textBounds.width() - this.padding, y + this.textBounds.height() - this.textBounds.height() / 2.0f, p);
                prevY = y;
            }
            gridLevel += gridStepPrice;
        }

        // The plot height is reduced by half a label so a last-price box centered on the lowest
        // price stays inside the view.
        height = getHeight() - halfLabelHeight - padding;

        if (maxPrice - minPrice != 0.0) {
            p.setColor(bidColor);
            // Bid is drawn first and ask second, so where they overlap the ask line is on top.
            drawHistoryLine(canvas, padding, widthWithPadding, height, bidHistory, bidStr, startIndex);

            p.setColor(askColor);
            drawHistoryLine(canvas, padding, widthWithPadding, height, askHistory, askStr, startIndex);

            if (tradeAction != null) {
                if (tradeAction.sl != 0.0)
                    drawLevelLine(canvas, padding, widthWithPadding, height, tradeAction.sl, slColor, slColor, "SL");

                if (tradeAction.tp != 0.0)
                    drawLevelLine(canvas, padding, widthWithPadding, height, tradeAction.tp, tpColor, tpColor, "TP");

                if (tradeAction.price != 0.0 && isPendingOrder(tradeAction.action, tradeAction.type))
                    drawLevelLine(canvas, padding, widthWithPadding, height, tradeAction.price, priceColor, priceBgColor, this.priceLabel);

                if (tradeAction.triggerPrice != 0.0 && (tradeAction.type == 6 || tradeAction.type == 7))
                    drawLevelLine(canvas, padding, widthWithPadding, height, tradeAction.triggerPrice, priceColor, priceColor, this.orderPriceLabel);
            }
        }

        // Records the draw time that pushQuote compares against for throttling.
        lastRedrawTime = System.currentTimeMillis();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // One slot per dp of width, rounded up. resizeHistory never shrinks the arrays, so
        // narrowing keeps the old capacity.
        int newCount = (int) Math.ceil(w / DisplayUtils2.dpToPxCached(1.0f));
        bidHistory = resizeHistory(newCount, bidHistory);
        askHistory = resizeHistory(newCount, askHistory);
        // historyCount is clamped to the width in pixels.
        historyCount = Math.min(historyCount, w);
        invalidate();
    }

    public void setColors(ColorScheme colors) {
        if (colors != null) {
            tpColor = colors.tpColor;
            slColor = colors.slColor;
        }
    }

    /**
     * Digits are refreshed even for the same symbol. A new symbol empties the history, and
     * resetting lastRedrawTime to 0 makes the next quote redraw at once.
     */
    public void setCurrentSymbol(long symbol) {
        TerminalSymbols terminal = Terminal.getInstance();
        if (terminal != null) {
            SymbolInfo symbolInfo = terminal.symbolsInfo(symbol);
            if (symbolInfo != null)
                digits = symbolInfo.digits;
        }
        if (currentSymbol == symbol)
            return;

        currentSymbol = symbol;
        historyCount = 0;
        lastRedrawTime = 0L;
        invalidate();
    }

    /**
     * Passing null removes all trade level lines and any range widening on the next draw.
     */
    public void setTradeParams(TradeAction tradeAction) {
        this.tradeAction = tradeAction;
        invalidate();
    }
}
