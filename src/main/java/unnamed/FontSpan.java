/*
 * Applies one typeface and an optional pixel size to the paint both when text is drawn and when it
 * is measured, so the laid-out width matches what is drawn.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in the given typeface and, when a size is given, at that size in pixels.
 */
public final class FontSpan extends MetricAffectingSpan {
    public final Typeface typeface;
    public final int textSize;

    public FontSpan(Typeface typeface) {
        this(typeface, 0);
    }

    public FontSpan(Typeface typeface, int textSize) {
        this.typeface = typeface;
        this.textSize = textSize;
    }

    private void apply(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // Zero, the single-argument default, or a negative size keeps the paint's own size.
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        apply(paint);
    }
}
