package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Replaces a text range with the same text plus a dashed line drawn under it. getSize reports the
 * range's width and copies the paint's font metrics, so the line height stays that of plain text.
 * draw renders the text at the baseline and then strokes a dashed line of the measured width below
 * it in the span's color.
 */
public final class DashedUnderlineSpan extends ReplacementSpan {
    public final int color;
    public final float dashOn;
    public final float dashOff;
    public final float strokeWidth;

    /**
     * The dash pattern is fixed at 5 px on and 3 px off with a 2 px stroke; only the color can be
     * chosen.
     */
    public DashedUnderlineSpan(int color) {
        this.color = color;
        this.dashOn = 5.0f;
        this.dashOff = 3.0f;
        this.strokeWidth = 2.0f;
    }

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = this.strokeWidth;
        canvas.getClass();
        paint.getClass();
        // Null or out-of-range bounds draw nothing, matching the 0 width that getSize returns for
        // the same input.
        if (text == null || start < 0 || end > text.length() || start > end) {
            return;
        }
        float baseline = y;
        try {
            canvas.drawText(text, start, end, x, baseline, paint);
            float measureText = paint.measureText(text, start, end);
            // Text is drawn before this check, so zero-width text still renders but gets no line.
            if (measureText <= 0.0f) {
                return;
            }
            Paint linePaint = new Paint();
            linePaint.setColor(this.color);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(width);
            linePaint.setAntiAlias(true);
            linePaint.setPathEffect(new DashPathEffect(new float[]{this.dashOn, this.dashOff}, 0.0f));
            // The line sits twice the stroke width below the baseline: with width 2 it is 4 px
            // down.
            float offset = width * 2.0f;
            canvas.drawLine(x, baseline + offset, x + measureText, offset + baseline, linePaint);
        } catch (Exception e) {
            // If anything in the try fails, the text alone is drawn again, and a second failure is
            // swallowed so it does not leave draw.
            try {
                canvas.drawText(text, start, end, x, baseline, paint);
            } catch (Exception ignored) {
            }
        }
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        paint.getClass();
        if (text == null || start < 0 || end > text.length() || start > end) {
            return 0;
        }
        // fontMetricsInt is null when only the width is wanted. When it is given, copying the
        // paint's metrics keeps the line height unchanged by the span.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintFontMetricsInt = paint.getFontMetricsInt();
            fontMetricsInt.top = paintFontMetricsInt.top;
            fontMetricsInt.bottom = paintFontMetricsInt.bottom;
            fontMetricsInt.ascent = paintFontMetricsInt.ascent;
            fontMetricsInt.descent = paintFontMetricsInt.descent;
        }
        // The width is truncated to int, so 42.7 becomes 42.
        return (int) paint.measureText(text, start, end);
    }
}
