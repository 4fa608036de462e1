/*
 * Draws a live bid and ask tick chart for the trade dialog, with draggable lines for the stop
 * loss, take profit, order and trigger prices, and turns vertical drags on those lines into new
 * prices. onDraw reads the two tick histories and the price fields, fits a padded vertical range
 * around every nonzero price and animates toward it. It then draws a snapped price grid, the two
 * tick series, bid and ask lines, and a labelled dashed line for each level. onTouchEvent shares
 * the range, the plot geometry and the drag fields with onDraw, so a full draw must happen before
 * any press can hit a line. A press on a line's slider freezes the scale, moves become rounded
 * prices sent to the trade controller, and release hands validation back to it.
 */
package net.syronix.metatrader5.trade.dialog.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

import net.syronix.metatrader5.R;

import unnamed.ActiveLine;
import unnamed.AnimateRangeListener;
import unnamed.DisplayUtils2;
import unnamed.FormatUtils;
import kotlin.collections.ArrayDeque;
import unnamed.IntRanges;
import unnamed.Logger3;
import unnamed.MultiHolder;
import unnamed.OrderLevelType;
import unnamed.PriceChangeListener;
import unnamed.PriceLevel;
import unnamed.PriceRounder;
import unnamed.RangeUpdateListener;
import unnamed.StringFormatter;
import unnamed.TradeController;
import unnamed.ValueHolder2;

public final class TradeDialogTickChartView extends View {
    public int bidColor, askColor;
    public int slColor, tpColor, priceColor, priceBackgroundColor, lineColor;
    public final int labelTextColor;
    public final Paint textPaint, linePaint, fillPaint;
    public final Path linePath;
    public final Rect textBounds, axisTextBounds;
    public final RectF labelRect;

    /**
     * Bid and ask tick histories, oldest first, drawn one point per pointSpacing; a zero entry
     * breaks the line at that point instead of being plotted. onSizeChanged trims both from the
     * front together, keyed on the bid size.
     */
    public final ArrayDeque<Double> bidHistory = new ArrayDeque<>(256), askHistory = new ArrayDeque<>(256);

    /**
     * Length that onSizeChanged trims the histories to; it is recomputed there from the view
     * width, so 200 holds only until the first size change.
     */
    public int maxHistory = 200;

    public final float labelPadding, cornerRadius, strokeWidth;
    /**
     * Target pixel gap between grid lines; plotHeight divided by it gives the grid line count
     * before clamping to 4 through 12.
     */
    public final float gridSpacing = DisplayUtils2.dpToPxCached(24f);
    public final float pointSpacing = DisplayUtils2.dpToPxCached(2f);
    public final float textMarginX = DisplayUtils2.dpToPxCached(8f);
    public final float textOffsetY = DisplayUtils2.dpToPxCached(2f);
    public final float gridLineInset = DisplayUtils2.dpToPxCached(4f);
    public final float markerRadius = DisplayUtils2.dpToPxCached(8f);
    /**
     * Hit slop in pixels, used vertically against each line and, added to markerRadius,
     * horizontally against the slider centre.
     */
    public final float touchTolerance = DisplayUtils2.dpToPxCached(20f);
    /**
     * Layout measured on each full draw: plotWidth is what remains left of the price column of
     * width labelWidth, and plotTop reserves half a label height plus padding above and below the
     * plot. They stay 0 until the first full draw, so onTouchEvent ignores presses before then.
     */
    public float viewWidth, plotWidth, plotHeight, plotTop, labelWidth;
    public int digits = 5;
    /**
     * Smallest price increment: it pads a flat range, is the unit for snapping grid steps, and
     * sets the threshold below which a new target range is ignored.
     */
    public double minStep = 0.00001;
    /**
     * rangeMin and rangeMax are the range drawn now, and targetMin and targetMax are the range
     * last fitted to the data. Both range fields at 0 mean no range yet, so the next draw takes
     * the fitted range at once without animating.
     */
    public double rangeMin, rangeMax, targetMin, targetMax;
    public double bidPrice, askPrice;
    /**
     * A level price of 0 means the level is absent: it is left out of range fitting, drawing and
     * hit testing.
     */
    public double triggerPrice, orderPrice, stopLossPrice, takeProfitPrice;
    public double tickSize, lastPrice;
    public double priceStep;

    /**
     * Whether each level gets a slider circle and can be grabbed; setOrderPrice and
     * setTriggerPrice copy theirs from PriceLevel.draggable.
     */
    public boolean slEnabled = true, tpEnabled = true, orderEnabled = true, triggerEnabled = true;

    // Drag state
    public ActiveLine activeLine = ActiveLine.NONE;
    /**
     * While dragging is set, onDraw stops refitting the range and the tick series use savedMin,
     * savedMax and visibleStartIndex from the press, so the chart holds still under the finger.
     */
    public boolean dragging;
    public float dragStartY;
    public double dragStartValue;
    /**
     * Price per pixel captured on press, the range divided by plotHeight.
     */
    public double dragScale;
    public double savedMin, savedMax;
    public int visibleStartIndex;
    public PriceChangeListener priceChangeListener;

    /**
     * firstAnimator and secondAnimator are the two slots used by animateRange; rangeAnimator runs
     * the range transition started in onDraw.
     */
    public ValueAnimator firstAnimator, secondAnimator, rangeAnimator;

    public long timestamp;

    // Kept by the dialog's binder (TradeDialogBinder kind 6): the symbol whose ticks the history
    // holds, the last bid and ask it was given (the start of the next price animation), and the
    // pointer and flash prices it clears when the symbol changes.
    public long symbolId;
    public double lastBid, lastAsk;
    public int dragPointerId;
    public double bidFlashPrice, askFlashPrice;

    public TradeDialogTickChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeDialogTickChartView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Sizes are converted from dp so the chart looks the same across screen densities.
        final float labelSize = DisplayUtils2.dpToPxCached(11f);
        strokeWidth = DisplayUtils2.dpToPxCached(1f);
        labelPadding = DisplayUtils2.dpToPxCached(4f);
        cornerRadius = DisplayUtils2.dpToPxCached(2f);

        orderCaption = getResources().getString(R.string.price_trade);
        triggerCaption = getResources().getString(R.string.trade_dialog_trigger_price);
        slCaption = "SL";
        tpCaption = "TP";

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(labelSize);
        textPaint.setStrokeWidth(strokeWidth);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        // Dash pattern of 6 dp drawn and 3 dp skipped, used for grid and level lines.
        final float[] intervals = new float[]{DisplayUtils2.dpToPxCached(6f), DisplayUtils2.dpToPxCached(3f)};
        linePaint.setPathEffect(new DashPathEffect(intervals, 0f));
        
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        linePath = new Path();
        textBounds = new Rect();
        axisTextBounds = new Rect();
        labelRect = new RectF();

        labelTextColor = Color.WHITE;
        // If a lookup fails, the remaining color fields stay at 0, which draws fully transparent.
        try {
            final Resources res = getResources();
            bidColor = res.getColor(R.color.tick_chart_bid, null);
            askColor = res.getColor(R.color.tick_chart_ask, null);
            slColor = res.getColor(R.color.tick_chart_sl, null);
            tpColor = res.getColor(R.color.tick_chart_tp, null);
            priceColor = res.getColor(R.color.tick_chart_price, null);
            priceBackgroundColor = res.getColor(R.color.tick_chart_bg_price, null);
            lineColor = res.getColor(R.color.tick_chart_line, null);
        } catch (Exception e) {
            // Colors keep their defaults
        }
    }

    /**
     * Animates a float from minFrom to maxFrom over 200 ms with deceleration, and
     * AnimateRangeListener receives each frame together with the first flag and this view. first
     * picks one of two animator slots, and any animator still running in that slot is cancelled
     * first, so each slot runs at most one animation.
     */
    public final void animateRange(final double minFrom, final double maxFrom, final boolean first) {
        final ValueAnimator animator = first ? firstAnimator : secondAnimator;
        if (animator != null) {
            animator.cancel();
        }
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) minFrom, (float) maxFrom);
        valueAnimator.setDuration(200L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new AnimateRangeListener(first, this));
        valueAnimator.start();
        if (first) {
            this.firstAnimator = valueAnimator;
        } else {
            this.secondAnimator = valueAnimator;
        }
    }

    /**
     * Skipped while the order line is being dragged, so incoming levels do not pull it away from
     * the finger. Otherwise it copies draggability and redraws only when the price changes.
     */
    public final void setOrderPrice(final PriceLevel level) {
        if (activeLine != ActiveLine.ORDER || !dragging) {
            orderEnabled = level.draggable;
            if (orderPrice != level.price) {
                orderPrice = level.price;
                invalidate();
            }
        }
    }

    public String orderCaption;
    /**
     * There is no invalidate here, so the new caption shows on the next draw.
     */
    public final void setOrderCaption(final String text) {
        orderCaption = text;
    }

    public final String triggerCaption;

    /**
     * Same rule as setOrderPrice, applied to the trigger line.
     */
    public final void setTriggerPrice(final PriceLevel level) {
        if (activeLine != ActiveLine.TRIGGER || !dragging) {
            triggerEnabled = level.draggable;
            if (triggerPrice != level.price) {
                triggerPrice = level.price;
                invalidate();
            }
        }
    }

    public final String slCaption;

    public final String tpCaption;

    /**
     * Draws one level line in four steps: a dashed line across the plot, a slider circle at the
     * plot's horizontal centre when slider is set, a rounded price box in the right column, and
     * the caption at the left edge. The slider centre is the same point that onTouchEvent tests.
     * highlight adds a thicker white ring while that level is dragged.
     */
    public final void drawLabel(final Canvas canvas, final float y, final double value, final int textColor, final String text,
                           final int backgroundColor, final boolean highlight, final boolean slider) {
        final String priceText = formatPrice(value);
        textPaint.getTextBounds(priceText, 0, priceText.length(), textBounds);

        // Dotted line
        linePaint.setColor(textColor);
        linePath.reset();
        linePath.moveTo(0f, y);
        linePath.lineTo(plotWidth, y);
        canvas.drawPath(linePath, linePaint);

        final float sliderCx = plotWidth / 2f;
        if (slider) {
            // Filled circle
            fillPaint.setColor(textColor);
            canvas.drawCircle(sliderCx, y, markerRadius, fillPaint);
            // Circle stroke
            textPaint.setColor(lineColor);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(sliderCx, y, markerRadius, textPaint);
            textPaint.setStyle(Paint.Style.FILL);

            if (highlight) {
                // Stroke when pressed
                textPaint.setColor(labelTextColor);
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(strokeWidth * 2f);
                canvas.drawCircle(sliderCx, y, markerRadius, textPaint);
                textPaint.setStyle(Paint.Style.FILL);

                // Width goes back to the normal stroke so later lines drawn with textPaint are not
                // doubled.
                textPaint.setStrokeWidth(strokeWidth);
            }
        }

        // Zone
        textPaint.setColor(backgroundColor);
        // The box spans the price column from plotWidth to the view edge and is the text height
        // plus labelPadding on each side, centred on y.
        labelRect.set(plotWidth, y - textBounds.height() / 2f - labelPadding,
                viewWidth, y + textBounds.height() / 2f + labelPadding);
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, textPaint);

        // Price value
        textPaint.setColor(labelTextColor);
        // The price is right-aligned labelPadding in from the edge; a baseline half the text
        // height below y centres it in the box.
        canvas.drawText(priceText, viewWidth - textBounds.width() - labelPadding,
                y + textBounds.height() / 2f, textPaint);

        // Label caption
        textPaint.setColor(priceColor);
        // The caption baseline is raised by the font's bottom metric plus textOffsetY, so
        // descenders clear the line.
        canvas.drawText(text, textMarginX, y - textPaint.getFontMetrics().bottom - textOffsetY, textPaint);
    }

    /**
     * Joins consecutive values from startIndex as line segments using textPaint, whose colour and
     * stroke style the caller sets. x starts at 0 for startIndex and grows by pointSpacing per
     * tick; y maps min to the plot bottom and max to plotTop. Example: min 1.1000, max 1.1010,
     * plotTop 10 and plotHeight 200 put 1.1005 at y = 10 + 200 − 100 = 110.
     */
    public final void drawSeries(final Canvas canvas, final List<Double> values, final int startIndex, final double min,
                            final double max) {
        final double range = max - min;
        // A flat or inverted range would divide by zero below.
        if (range <= 0) {
            return;
        }
        final int count = values.size();
        for (int i = startIndex; i < count - 1; i++) {
            final double v1 = values.get(i);
            final double v2 = values.get(i + 1);
            // A zero marks a gap, so both segments touching it are left out.
            if (v1 == 0 || v2 == 0) {
                continue;
            }
            final float x1 = (i - startIndex) * pointSpacing;
            final float x2 = (i + 1 - startIndex) * pointSpacing;
            final float y1 = plotTop + plotHeight - (float) ((v1 - min) * plotHeight / range);
            final float y2 = plotTop + plotHeight - (float) ((v2 - min) * plotHeight / range);
            canvas.drawLine(x1, y1, x2, y2, textPaint);
        }
    }

    /**
     * Draws a solid line in color from x, the last tick's position, to plotWidth, then a filled
     * box in the same colour holding the white price text.
     */
    public final void drawPriceLine(final Canvas canvas, final float y, final double price, final int color, final float x) {
        final String label = formatPrice(price);
        textPaint.getTextBounds(label, 0, label.length(), textBounds);

        textPaint.setColor(color);
        canvas.drawLine(x, y, plotWidth, y, textPaint);

        labelRect.set(plotWidth, y - textBounds.height() / 2f - labelPadding,
                getWidth(), y + textBounds.height() / 2f + labelPadding);
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, textPaint);

        textPaint.setColor(labelTextColor);
        canvas.drawText(label, getWidth() - textBounds.width() - labelPadding,
                y + textBounds.height() / 2f, textPaint);
    }

    /**
     * Uses FormatUtils.formatFixedTrimmed at digits decimals; if that throws, it falls back to
     * String.format with a fixed-decimal pattern built from digits, which follows the default
     * locale.
     */
    public final String formatPrice(double value) {
        String result;
        try {
            result = FormatUtils.formatFixedTrimmed(value, digits, 0);
        } catch (Exception e) {
            result = String.format(StringFormatter.surround(digits, "%.", "f"), value);
        }
        return result;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // While dragging, the range is not refit, so the scale stays the one captured on press
        // even if the dragged level passes the plot edges.
        if (!dragging) {
            // The extremes are seeds so that the first nonzero value replaces both; zeros are
            // skipped everywhere because they mean no data.
            double vMin = Double.MAX_VALUE;
            double vMax = -Double.MAX_VALUE;
            for (double v : bidHistory) {
                if (v != 0) {
                    vMin = Math.min(vMin, v);
                    vMax = Math.max(vMax, v);
                }
            }
            for (double v : askHistory) {
                if (v != 0) {
                    vMin = Math.min(vMin, v);
                    vMax = Math.max(vMax, v);
                }
            }
            if (bidPrice != 0) {
                vMin = Math.min(vMin, bidPrice);
                vMax = Math.max(vMax, bidPrice);
            }
            if (askPrice != 0) {
                vMin = Math.min(vMin, askPrice);
                vMax = Math.max(vMax, askPrice);
            }
            if (stopLossPrice != 0) {
                vMin = Math.min(vMin, stopLossPrice);
                vMax = Math.max(vMax, stopLossPrice);
            }
            if (takeProfitPrice != 0) {
                vMin = Math.min(vMin, takeProfitPrice);
                vMax = Math.max(vMax, takeProfitPrice);
            }
            if (orderPrice != 0) {
                vMin = Math.min(vMin, orderPrice);
                vMax = Math.max(vMax, orderPrice);
            }
            if (triggerPrice != 0) {
                vMin = Math.min(vMin, triggerPrice);
                vMax = Math.max(vMax, triggerPrice);
            }
            // Nothing nonzero was found, so the frame is left empty, grid included.
            if (vMin == Double.MAX_VALUE || vMax == -Double.MAX_VALUE) {
                return;
            }

            final double range = vMax - vMin;
            // A range gets 15% padding on each side: 1.10000 to 1.10200 gives 0.0003, fitting
            // 1.0997 to 1.1023. A single price gets 20 × minStep on each side, which is 0.0002 at
            // the default minStep.
            final double padding = range > 0 ? range * 0.15 : minStep * 20;
            final double newMin = vMin - padding;
            final double newMax = vMax + padding;

            // First fit: the range is taken at once, and the target is set to it.
            if (rangeMin == 0 && rangeMax == 0) {
                rangeMin = targetMin = newMin;
                rangeMax = targetMax = newMax;
            } else {
                // A new fit that moves neither end by at least minStep leaves a running animation
                // alone, so tiny tick jitter does not restart it.
                final boolean sameTarget = (Math.abs(targetMin - newMin) < minStep) && (Math.abs(targetMax - newMax) < minStep);
                if (!sameTarget) {
                    targetMin = newMin;
                    targetMax = newMax;
                    if (rangeAnimator != null) {
                        rangeAnimator.cancel();
                    }
                    // Cache start values from live rangeMin/Max at moment animation starts
                    final double animFromMin = rangeMin;
                    final double animFromMax = rangeMax;
                    rangeAnimator = ValueAnimator.ofFloat(0f, 1f);
                    rangeAnimator.setDuration(150);
                    rangeAnimator.setInterpolator(new DecelerateInterpolator());
                    // RangeUpdateListener receives this view and the start values cached above.
                    rangeAnimator.addUpdateListener(new RangeUpdateListener(this, animFromMin, animFromMax));
                    rangeAnimator.start();
                }
            }
        }
        // The negated test also returns when either bound is NaN.
        if (!(rangeMax > rangeMin)) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // The column width is measured from rangeMax's label, so the plot narrows as prices need
        // more characters.
        final String maxLabel = formatPrice(rangeMax);
        textPaint.getTextBounds(maxLabel, 0, maxLabel.length(), axisTextBounds);
        labelWidth = axisTextBounds.width() + labelPadding * 2;
        viewWidth = getWidth();
        // Half a label height at the top and bottom lets the outermost price labels fit inside the
        // view.
        plotTop = labelPadding + axisTextBounds.height() / 2f;
        plotHeight = getHeight() - plotTop * 2f;
        plotWidth = viewWidth - labelWidth;

        if (plotHeight <= 0 || plotWidth <= 0) {
            return;
        }

        final double range = rangeMax - rangeMin;
        if (range <= 0) {
            return;
        }

        // Grid
        final int gridLineColor = lineColor;
        linePaint.setColor(gridLineColor);
        // About one line per gridSpacing: a plot 10 spacings tall gets 10 lines, and the count is
        // held between 4 and 12.
        final int gridLines = IntRanges.clamp((int) (plotHeight / gridSpacing), 4, 12);
        // The raw step is snapped to 1, 2, 5 or 10 × a power of ten × minStep. Example: range
        // 0.0026 over 10 lines is 0.00026, which is 26 minSteps; zeros becomes 10, normalized is
        // 2.6 and the step becomes 2 × 10 × 0.00001 = 0.0002.
        double step = range / gridLines;
        if (minStep > 0) {
            final double stepSize = step / minStep;
            double zeros = 1;
            while (zeros * 10 <= stepSize) {
                zeros *= 10;
            }
            final double normalized = stepSize / zeros; // snapped to 1, 2, 5 or 10
            if (normalized < 1.5) {
                step = 1 * zeros * minStep;
            } else if (normalized < 3.5) {
                step = 2 * zeros * minStep;
            } else if (normalized < 7.5) {
                step = 5 * zeros * minStep;
            } else {
                step = 10 * zeros * minStep;
            }
            if (step < minStep) {
                step = minStep;
            }
        }

        // This rounds down to a multiple of step: 1.0997 / 0.0002 = 5498.5 gives 1.0996, and the
        // first pass adds a step to reach 1.0998.
        double firstGridLine = (long) (rangeMin / step) * step;
        while (firstGridLine < rangeMax) {
            firstGridLine += step;
            // Multiples at or below rangeMin would fall on or under the plot bottom.
            if (firstGridLine <= rangeMin) {
                continue;
            }

            // For each line
            final float y = plotTop + plotHeight - (float) ((firstGridLine - rangeMin) * plotHeight / range);
            // A line at or above the plot top ends the loop, which also guards against rounding
            // past rangeMax.
            if (y <= plotTop) {
                break;
            }

            linePath.reset();
            linePath.moveTo(0f, y);
            // Grid lines stop gridLineInset short of the price column.
            linePath.lineTo(plotWidth - gridLineInset, y);
            canvas.drawPath(linePath, linePaint);

            final String priceText = formatPrice(firstGridLine);
            textPaint.getTextBounds(priceText, 0, priceText.length(), textBounds);
            textPaint.setColor(priceColor);
            canvas.drawText(priceText, viewWidth - textBounds.width() - labelPadding,
                    y + textBounds.height() / 2f, textPaint);
        }

        // Data
        final double drawMin = dragging ? savedMin : rangeMin;
        final double drawMax = dragging ? savedMax : rangeMax;
        final double drawRange = drawMax - drawMin;
        if (!(drawRange <= 0) && !bidHistory.isEmpty()) {
            final int n = bidHistory.size();
            final int maxVisible = (int) (plotWidth / pointSpacing);
            // When not dragging, the newest ticks fill the plot: with 300 ticks and room for 250,
            // drawing starts at index 50 and the last tick lands at the right edge.
            final int startIndex = dragging ? visibleStartIndex : Math.max(0, n - maxVisible);

            if (n >= 2) {
                textPaint.setColor(bidColor);
                textPaint.setStyle(Paint.Style.STROKE);
                drawSeries(canvas, bidHistory, startIndex, drawMin, drawMax);
                textPaint.setColor(askColor);
                drawSeries(canvas, askHistory, startIndex, drawMin, drawMax);
                textPaint.setStyle(Paint.Style.FILL);
            }

            if (bidPrice != 0) {
                final float bidY = drawRange > 0
                        ? plotTop + plotHeight - (float) ((bidPrice - drawMin) * plotHeight / drawRange)
                        : plotTop;
                // The bid line starts at the last bid tick's x, capped at plotWidth, and at 0 when
                // fewer than two ticks exist.
                final float bidX = n >= 2 ? Math.min((n - 1 - startIndex) * pointSpacing, plotWidth) : 0f;
                drawPriceLine(canvas, bidY, bidPrice, bidColor, bidX);
            }
            if (askPrice != 0) {
                final float askY = drawRange > 0 ? plotTop + plotHeight - (float) ((askPrice - drawMin) * plotHeight / drawRange) : plotTop;
                final int askCount = askHistory.size();
                // The ask start uses the ask history's own length.
                final float askX = askCount >= 2 ? Math.min((askCount - 1 - startIndex) * pointSpacing, plotWidth) : 0f;
                drawPriceLine(canvas, askY, askPrice, askColor, askX);
            }
        }

        // Levels are drawn in the order SL, TP, order and trigger, so later ones cover earlier
        // ones where they overlap; their y comes from priceToY, not the frozen range.
        if (stopLossPrice != 0) {
            final float slY = priceToY(stopLossPrice, plotHeight, plotTop);
            drawLabel(canvas, slY, stopLossPrice, slColor, slCaption, slColor, activeLine == ActiveLine.SL && dragging, slEnabled);
        }
        if (takeProfitPrice != 0) {
            final float tpY = priceToY(takeProfitPrice, plotHeight, plotTop);
            drawLabel(canvas, tpY, takeProfitPrice, tpColor, tpCaption, tpColor, activeLine == ActiveLine.TP && dragging, tpEnabled);
        }
        if (orderPrice != 0) {
            final float orderY = priceToY(orderPrice, plotHeight, plotTop);
            // The order line uses priceColor for the line and caption and priceBackgroundColor for
            // its box.
            drawLabel(canvas, orderY, orderPrice, priceColor, orderCaption, priceBackgroundColor, activeLine == ActiveLine.ORDER && dragging, orderEnabled);
        }
        if (triggerPrice != 0) {
            final float triggerY = priceToY(triggerPrice, plotHeight, plotTop);
            drawLabel(canvas, triggerY, triggerPrice, priceColor, triggerCaption, priceColor, activeLine == ActiveLine.TRIGGER && dragging, triggerEnabled);
        }
    }

    /**
     * Maps a price onto the live rangeMin to rangeMax, with rangeMax at plotTop; a flat or
     * inverted range puts every price at plotTop.
     */
    public final float priceToY(final double price, final float plotHeight, final float plotTop) {
        final double range = rangeMax - rangeMin;
        return range > 0
                ? plotTop + plotHeight - (float) ((price - rangeMin) * plotHeight / range)
                : plotTop;
    }

    // Detect level touch
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Only the four handled actions are matched on the raw action value; every other action
        // goes to View's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                final float touchX = event.getX();
                final float touchY = event.getY();
                // Geometry is zero until the first full draw, so there is nothing to hit yet.
                if (plotHeight <= 0 || plotWidth <= 0) {
                    break;
                }
                // To be eligible to move level, touch should be at slider
                final float sliderCx = plotWidth / 2f;
                // A press counts only within markerRadius + touchTolerance of the slider's x, the
                // centre drawLabel uses.
                if (Math.abs(touchX - sliderCx) > markerRadius + touchTolerance) {
                    break;
                }

                // Lines are checked in the order SL, TP, order and trigger, so when two lie within
                // tolerance the earlier one in that order is grabbed; absent or disabled lines are
                // skipped.
                ActiveLine hit = ActiveLine.NONE;
                if (stopLossPrice != 0 && slEnabled && Math.abs(touchY - priceToY(stopLossPrice, plotHeight, plotTop)) <= touchTolerance) {
                    hit = ActiveLine.SL;
                } else if (takeProfitPrice != 0 && tpEnabled && Math.abs(touchY - priceToY(takeProfitPrice, plotHeight, plotTop)) <= touchTolerance) {
                    hit = ActiveLine.TP;
                } else if (orderPrice != 0 && orderEnabled && Math.abs(touchY - priceToY(orderPrice, plotHeight, plotTop)) <= touchTolerance) {
                    hit = ActiveLine.ORDER;
                } else if (triggerPrice != 0 && triggerEnabled && Math.abs(touchY - priceToY(triggerPrice, plotHeight, plotTop)) <= touchTolerance) {
                    hit = ActiveLine.TRIGGER;
                }

                if (hit != ActiveLine.NONE) {
                    activeLine = hit;
                    dragging = true;
                    dragStartY = event.getY();

                    switch (hit) {
                        case ORDER: dragStartValue = orderPrice; break;
                        case TRIGGER: dragStartValue = triggerPrice; break;
                        case SL: dragStartValue = stopLossPrice; break;
                        case TP: dragStartValue = takeProfitPrice; break;
                        case NONE: dragStartValue = 0; break;
                        default: Logger3.log(); return false;
                    }

                    // Price per pixel: a 0.0026 range over 260 px gives 0.00001, so a 30 px move
                    // shifts the price by 0.0003.
                    dragScale = plotHeight > 0 ? (rangeMax - rangeMin) / plotHeight : 0;
                    savedMin = rangeMin;
                    savedMax = rangeMax;

                    // Same formula as onDraw's start index, frozen so the series stay still during
                    // the drag.
                    visibleStartIndex = Math.max(0, bidHistory.size() - (int) (plotWidth / pointSpacing));

                    final ViewParent parent = getParent();
                    if (parent != null) {
                        // Stops ancestors such as scroll containers from taking over the gesture
                        // while a line is dragged.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    // The listener forwards to the trade controller
                    if (priceChangeListener != null) {
                        ((TradeController) ((ValueHolder2) ((MultiHolder) priceChangeListener).target).value).chartSync.active = true;
                    }

                    // Claiming the press is what makes the view receive the moves and release of
                    // this gesture.
                    return true;
                }
                // With no hit the press returns false, so the view gets no further events from
                // this gesture.
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activeLine != ActiveLine.NONE && dragging) {
                    // A zero scale means the plot had no height at press time, and moving would do
                    // nothing.
                    if (dragScale <= 0) {
                        break;
                    }
                    final float deltaY = event.getY() - dragStartY;
                    // Screen y grows downward, so moving the finger up raises the price.
                    final double value = dragStartValue + (-deltaY * dragScale);
                    // PriceRounder.round with digits and priceStep gives the value stored and sent
                    // on.
                    final double rounded = PriceRounder.round(digits, value, priceStep);

                    switch (activeLine) {
                        case SL: stopLossPrice = rounded; break;
                        case TP: takeProfitPrice = rounded; break;
                        case ORDER: orderPrice = rounded; break;
                        case TRIGGER: triggerPrice = rounded; break;
                        case NONE: break;
                        default: Logger3.log(); return false;
                    }

                    // SL and TP go to moveLevel with their level type, the order line to
                    // applyStopLoss and the trigger line to applyTakeProfit.
                    if (priceChangeListener != null) {
                        final TradeController controller = (TradeController) ((ValueHolder2) ((MultiHolder) priceChangeListener).target).value;
                        switch (activeLine) {
                            case SL: controller.moveLevel(rounded, OrderLevelType.STOP_LOSS); break;
                            case TP: controller.moveLevel(rounded, OrderLevelType.TAKE_PROFIT); break;
                            case ORDER: controller.applyStopLoss(rounded); break;
                            case TRIGGER: controller.applyTakeProfit(rounded); break;
                            case NONE: break;
                            default: Logger3.log(); return false;
                        }
                    }

                    invalidate();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Release and cancel end a drag in the same way; if no line was grabbed, the event
                // is not consumed.
                if (activeLine != ActiveLine.NONE) {
                    if (dragging && priceChangeListener != null) {
                        final TradeController controller = (TradeController) ((ValueHolder2) ((MultiHolder) priceChangeListener).target).value;
                        // The controller's chart sync is cleared first, then it validates the
                        // levels, refreshes its controls and leaves chart editing.
                        controller.chartSync.active = false;
                        controller.validateLevels();
                        controller.updateControls();
                        controller.setChartEditing(false);
                    }
                    activeLine = ActiveLine.NONE;
                    dragging = false;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    // Redraws without the highlight and lets onDraw refit the range again.
                    invalidate();
                    return true;
                }
                break;
            }
            default:
                return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (pointSpacing > 0) {
            // One history entry per pointSpacing across the width, with a floor of 100: 1080 px at
            // 6 px per point gives 180.
            maxHistory = (int) (width / pointSpacing);
            if (maxHistory < 100) {
                maxHistory = 100;
            }
            // The oldest entries are dropped from both histories together, keeping index i the
            // same tick in each.
            while (bidHistory.getSize() > maxHistory) {
                bidHistory.removeFirst();
                askHistory.removeFirst();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (firstAnimator != null) {
            firstAnimator.cancel();
        }
        if (secondAnimator != null) {
            secondAnimator.cancel();
        }
        if (rangeAnimator != null) {
            rangeAnimator.cancel();
        }
        // Animators are cancelled and dropped so none keeps running or holds this view after
        // detach.
        firstAnimator = secondAnimator = rangeAnimator = null;
    }

    /**
     * The listener must be a MultiHolder wrapping a TradeController, because onTouchEvent casts it
     * that way.
     */
    public final void setOnPriceChangeListener(final PriceChangeListener listener) {
        priceChangeListener = listener;
    }

    public final PriceChangeListener getOnPriceChangeListener() {
        return priceChangeListener;
    }
}
