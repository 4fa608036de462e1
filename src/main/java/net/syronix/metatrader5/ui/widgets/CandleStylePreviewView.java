/*
 * Draws a small synthetic price chart as a preview of a chart style and bar scale. Prices come
 * from priceAt, a fixed sum of sines of the bar index, so a given index always gets the same
 * price. chartMode picks a polyline (2), open/close tick bars (0), Heikin-Ashi candles (3) or
 * plain candles (any other value). barScale, set through setScale, fixes the body width. An
 * animated setScale runs a ValueAnimator with PreviewUpdateListener and PreviewAnimationListener
 * attached, and onDraw reads animationProgress and animating to blend the body width and draw a
 * two-point pinch hint.
 */
package net.syronix.metatrader5.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import unnamed.Errors;
import unnamed.IntRanges;
import unnamed.PreviewAnimationListener;
import unnamed.PreviewUpdateListener;

public final class CandleStylePreviewView extends View {
    public static final int NONE = 0;
    /**
     * Bar scale, 1 to 3 once setScale has clamped it.
     */
    public int barScale;
    /**
     * Chart style read by onDraw: 2 is a line, 0 tick bars, 3 Heikin-Ashi, any other value
     * candles; setChartMode stores it without checking.
     */
    public int chartMode;
    public int lineColor;
    /**
     * Fraction of the scale animation shown, 1 when no animation runs; it drives the body width
     * and the pinch hint.
     */
    public float animationProgress;
    public boolean animating;
    /**
     * Current scale animation, or null; it is cancelled before any replacement and when the view
     * is detached.
     */
    public ValueAnimator animator;
    public final float density;
    public final Paint bodyPaint;
    public final Paint gridPaint;
    public final Paint candleFillPaint;
    public final Paint candleLinePaint;
    public final Paint borderPaint;
    public final Paint highlightFillPaint;
    public final Paint highlightStrokePaint;

    public CandleStylePreviewView(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public CandleStylePreviewView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.density = this.getResources().getDisplayMetrics().density;
        (this.bodyPaint = new Paint()).setColor(-15526110);
        this.bodyPaint.setStyle(Paint.Style.FILL);
        (this.gridPaint = new Paint(1)).setColor(-14012871);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        // The stroke is at least one pixel wide, even on displays with density below 1.
        this.gridPaint.setStrokeWidth(this.density < 1.0f ? 1.0f : this.density);
        // Dashes of 4 dp drawn, then 3 dp gap.
        this.gridPaint.setPathEffect(new DashPathEffect(new float[] { 4.0f * this.density, 3.0f * this.density }, 0.0f));
        (this.candleFillPaint = new Paint(1)).setStyle(Paint.Style.FILL);
        (this.candleLinePaint = new Paint(1)).setStyle(Paint.Style.STROKE);
        this.candleLinePaint.setStrokeJoin(Paint.Join.ROUND);
        (this.borderPaint = new Paint(1)).setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.density < 1.0f ? 1.0f : this.density);
        (this.highlightFillPaint = new Paint(1)).setStyle(Paint.Style.FILL);
        (this.highlightStrokePaint = new Paint(1)).setStyle(Paint.Style.STROKE);
        this.highlightStrokePaint.setStrokeWidth(2.0f * this.density);
        this.lineColor = -14244198;
        // The night bits (mask 0x30) equal UI_MODE_NIGHT_YES (0x20) in night mode; the lines below
        // replace the colours set above with the pair for the current theme.
        final boolean b = (this.getResources().getConfiguration().uiMode & 0x30) == 0x20;
        this.bodyPaint.setColor(b ? -15526110 : -1);
        this.gridPaint.setColor(b ? -14012871 : -1973016);
        this.lineColor = (b ? -12285185 : -14064897);
        this.borderPaint.setColor(b ? -12959925 : -3617325);
        this.barScale = 1;
        this.chartMode = 1;
        this.animationProgress = 1.0f;
    }

    /**
     * Maps a price fraction n3 to a y coordinate in a band that starts at n with height n2, using
     * Errors.lerp; onDraw calls it as interpolate(top, chartHeight, price).
     */
    public static float interpolate(final float n, final float n2, final float n3) {
        return Errors.lerp(1.0f, n3, n2, n);
    }

    /**
     * Synthetic price for bar n: 0.5 plus sines with amplitudes 0.26, 0.13 and 0.07, so the raw
     * value stays within 0.04..0.96 before IntRanges.clamp gets the 0.07..0.93 bounds. Example n =
     * 0: 0.5 + 0 + 0.13·sin 1 + 0.07·sin 0.5 ≈ 0.5 + 0.109 + 0.034 = 0.643.
     */
    public static float priceAt(final int n) {
        return IntRanges.clamp((float)(0.5 + Math.sin(0.45 * n) * 0.26 + Math.sin(1.0 + 0.17 * n) * 0.13 + Math.sin(0.5 + 1.3 * n) * 0.07), 0.07f, 0.93f);
    }

    public final void setChartMode(final int chartMode) {
        this.chartMode = chartMode;
        this.invalidate();
    }

    /**
     * Clamps the scale into 1..3. With b false, any running animation is cancelled and the final
     * state shows at once. With b true, a new 450 ms decelerating animation starts from progress 0
     * and replaces any previous one.
     */
    public final void setScale(final int n, final boolean b) {
        this.barScale = IntRanges.clamp(n, 1, 3);
        if (!b) {
            if (this.animator != null) {
                this.animator.cancel();
            }
            this.animator = null;
            this.animating = false;
            this.animationProgress = 1.0f;
            this.invalidate();
            return;
        }
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.animator = null;
        // Progress and the animating flag are set before start, so a frame drawn before the first
        // update already uses the starting values.
        this.animationProgress = 0.0f;
        this.animating = true;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        valueAnimator.setDuration(450L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new PreviewUpdateListener(this, (byte)0));
        valueAnimator.addListener(new PreviewAnimationListener(this));
        valueAnimator.start();
        this.animator = valueAnimator;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling here stops the animator and its listeners from running on for a detached
        // view.
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.animator = null;
        this.animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final float width = (float)this.getWidth();
        final float height = (float)this.getHeight();
        // Nothing is drawn before layout gives the view a size.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        canvas.drawRect(0.0f, 0.0f, width, height, this.bodyPaint);
        // A 4 dp margin above and below the chart band.
        final float top = 4.0f * this.density;
        final float chartHeight = height - top * 2.0f;
        final float centerX = width / 2.0f;
        final float wickWidth = 2.0f * this.density;
        final float startBodyWidth = 12.0f * this.density;
        // The scaled body width is (2·barScale - 1) wick widths, for example 2, 6 or 10 dp for
        // scale 1, 2 or 3. Errors.lerp combines it with the 12 dp start width by
        // animationProgress.
        final float bodyWidth = Errors.lerp(((this.barScale << 1) - 1) * wickWidth, startBodyWidth, this.animationProgress, startBodyWidth);
        final float gap = 6.0f * this.density;
        // Distance between bar centres; bars sit at centerX + i·step, so one bar is always at the
        // centre.
        final float step = gap + bodyWidth;
        final float halfWick = wickWidth / 2.0f;
        final float halfBody = bodyWidth / 2.0f;
        // Bar indices that fit on both sides of the center bar
        final int first = (int)(float)Math.ceil((gap - centerX) / step);
        final float gridCell = 28.0f * this.density;
        // The vertical grid spacing is a whole number of bar steps of at least 28 dp, so grid
        // lines pass through bar centres. Example: a 12 dp step gives ceil(28 / 12) = 3 steps,
        // which is 36 dp.
        final float gridStepX = Math.max(1, (int)(float)Math.ceil(gridCell / step)) * step;
        // first and last are the lowest and highest indices whose centre stays at least gap inside
        // each edge. Example with density 1, width 200 and step 12: centerX = 100, first =
        // ceil(-94 / 12) = -7 (x = 16) and last = (int)(94 / 12) = 7 (x = 184).
        final int last = (int)((width - gap - centerX) / step);
        // Vertical lines are laid out from the centre outward in both directions, so one passes
        // through the centre bar.
        for (float x = centerX; x >= 0.0f; x -= gridStepX) {
            canvas.drawLine(x, top, x, top + chartHeight, this.gridPaint);
        }
        for (float x = centerX + gridStepX; x <= width; x += gridStepX) {
            canvas.drawLine(x, top, x, top + chartHeight, this.gridPaint);
        }
        // Horizontal lines are 28 dp apart, starting one cell below the top and stopping before
        // the bottom of the band.
        for (float y = top + gridCell; y < top + chartHeight; y += gridCell) {
            canvas.drawLine(0.0f, y, width, y, this.gridPaint);
        }
        if (this.chartMode == 2) {
            final Path path = new Path();
            boolean firstPoint = true;
            // Line mode joins each bar's price; the first point starts the path with moveTo.
            for (int i = first; i <= last; ++i) {
                final float x = i * step + centerX;
                final float y = interpolate(top, chartHeight, priceAt(i));
                if (firstPoint) {
                    path.moveTo(x, y);
                    firstPoint = false;
                }
                else {
                    path.lineTo(x, y);
                }
            }
            this.candleLinePaint.setColor(this.lineColor);
            this.candleLinePaint.setStrokeWidth(1.5f * this.density);
            canvas.drawPath(path, this.candleLinePaint);
        }
        else {
            float prevOpen = 0.0f;
            float prevClose = 0.0f;
            for (int j = first; j <= last; ++j) {
                final float position = j;
                final float x = position * step + centerX;
                // Each bar opens at the previous index's price, so the bodies connect from bar to
                // bar.
                float open = priceAt(j - 1);
                float close = priceAt(j);
                // The wick extends between 0.04 and 0.07 of the range beyond the body, capped at
                // 0.99 and floored at 0.01.
                final float spread = Math.abs((float)Math.sin(position * 0.9f)) * 0.03f + 0.04f;
                float high = Math.max(open, close) + spread;
                if (high > 0.99f) {
                    high = 0.99f;
                }
                float low = Math.min(open, close) - spread;
                if (low < 0.01f) {
                    low = 0.01f;
                }
                if (this.chartMode == 3) {
                    // Heikin-Ashi: averaged close, open from the previous averaged bar
                    final float average = (open + high + low + close) / 4.0f;
                    // The first visible bar has no averaged bar before it, so its open is the
                    // midpoint of its own open and close. prevOpen and prevClose carry the
                    // averaged values into the next iteration.
                    if (j == first) {
                        open = (open + close) / 2.0f;
                    }
                    else {
                        open = (prevOpen + prevClose) / 2.0f;
                    }
                    // High and low are widened so the wick still covers the averaged open and
                    // close.
                    high = Math.max(high, Math.max(open, average));
                    low = Math.min(low, Math.min(open, average));
                    close = average;
                    prevClose = close;
                    prevOpen = open;
                }
                final boolean rising = close >= open;
                final float highY = interpolate(top, chartHeight, high);
                final float lowY = interpolate(top, chartHeight, low);
                final float openY = interpolate(top, chartHeight, open);
                final float closeY = interpolate(top, chartHeight, close);
                this.candleFillPaint.setColor(rising ? -14244198 : -1092784);
                final float wickLeft = x - halfWick;
                final float wickRight = x + halfWick;
                // The wick runs from high to low and is drawn in every mode except the line.
                canvas.drawRect(wickLeft, highY, wickRight, lowY, this.candleFillPaint);
                if (this.chartMode == 0) {
                    // Tick bar: the open tick extends left of the wick and the close tick extends
                    // right, each one wick width tall.
                    canvas.drawRect(x - halfBody, openY - halfWick, wickRight, openY + halfWick, this.candleFillPaint);
                    canvas.drawRect(wickLeft, closeY - halfWick, x + halfBody, closeY + halfWick, this.candleFillPaint);
                }
                else {
                    final float min = Math.min(openY, closeY);
                    // The body bottom stays at least 1 dp below its top, so a bar whose open
                    // equals its close still shows a line.
                    canvas.drawRect(x - halfBody, min, x + halfBody, Math.max(Math.max(openY, closeY), 1.0f * this.density + min), this.candleFillPaint);
                }
            }
        }
        // The border is inset by half its stroke, so the whole stroke lands inside the view.
        final float halfStroke = this.borderPaint.getStrokeWidth() / 2.0f;
        canvas.drawRect(halfStroke, halfStroke, width - halfStroke, height - halfStroke, this.borderPaint);
        if (this.animating) {
            // Two touch points moving towards the center as a pinch hint
            final float centerY = 0.5f * chartHeight + top;
            final float radius = 16.0f * this.density;
            final float offset = 8.0f * this.density;
            final float leftStartX = 0.2f * width;
            final float progress = this.animationProgress;
            final float leftX = Errors.lerp(centerX - offset, leftStartX, progress, leftStartX);
            // The left point's y moves from 82% of the band toward offset below the centre. The
            // right point moves from 80% of the width and 18% of the band toward offset right of
            // and above the centre.
            final float leftStartY = 0.82f * chartHeight + top;
            final float leftY = (centerY + offset - leftStartY) * progress + leftStartY;
            final float rightStartX = 0.8f * width;
            final float rightX = (centerX + offset - rightStartX) * progress + rightStartX;
            final float rightStartY = chartHeight * 0.18f + top;
            final float rightY = (centerY - offset - rightStartY) * progress + rightStartY;
            // Fade rises from 0 to 1 over the first 8% of progress, holds at 1, then falls back to
            // 0 over the last 15% (0.85 to 1). Example: progress 0.04 gives 0.5, and 0.925 gives
            // 0.075 / 0.15 = 0.5.
            final float fade = IntRanges.clamp((progress < 0.08f) ? (progress / 0.08f) : ((progress > 0.85f) ? ((1.0f - progress) / 0.14999998f) : 1.0f), 0.0f, 1.0f);
            // Fade scales the alpha byte to at most 110 for the fill and 230 for the stroke; at
            // fade 0.5 the fill alpha is 55.
            this.highlightFillPaint.setColor((int)(110.0f * fade) << 24 | 0x448AFF);
            this.highlightStrokePaint.setColor((int)(fade * 230.0f) << 24 | 0x448AFF);
            canvas.drawCircle(leftX, leftY, radius, this.highlightFillPaint);
            canvas.drawCircle(leftX, leftY, radius, this.highlightStrokePaint);
            canvas.drawCircle(rightX, rightY, radius, this.highlightFillPaint);
            canvas.drawCircle(rightX, rightY, radius, this.highlightStrokePaint);
        }
    }
}
