/*
 * Replacement span that draws one glyph from a GlyphRasterizer in place of its text range, sized
 * to match the surrounding font. getSize reads two 16-bit values from the rasterizer's metadata
 * table, derives a scale from the paint's font height, and caches both scale and width. draw then
 * uses that cached width for its background rectangle. When drawing, any other character styles on
 * the range are merged into a reusable TextPaint, a background is filled if one is set, and two
 * chars from the rasterizer's source array are drawn with the source typeface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan {

    /**
     * Reused merge target for other character styles on the range; it is created on first need and
     * reset from the incoming paint on every draw.
     */
    public TextPaint textPaint;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Stays -1 until getSize runs; draw uses it as the background width.
     */
    public short width = -1;
    public float scale = 1.0f;
    public final GlyphRasterizer rasterizer;

    public GlyphSpan(final GlyphRasterizer rasterizer) {
        CoroutineBuilders.requireNonNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence charSequence, final int n, final int n2, final Paint.FontMetricsInt fontMetricsInt) {
        final Paint.FontMetricsInt fontMetrics = this.fontMetrics;
        paint.getFontMetricsInt(fontMetrics);
        final float fontHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent) * 1.0f;
        final GlyphRasterizer rasterizer = this.rasterizer;
        // Scale from the glyph's stored value at slot 14 to the font height, then apply it to slot 12.
        final MetadataTable table = rasterizer.getMetadata();
        final int heightOffset = table.offsetOf(14);
        final short zero = 0;
        // Font height is the absolute distance between descent and ascent: ascent -30 and descent
        // 10 give 40, and a stored slot-14 value of 20 then gives a scale of 2.0.
        this.scale = fontHeight / (heightOffset != 0 ? ((ByteBuffer) table.buffer).getShort(heightOffset + table.position) : (short) 0);
        final MetadataTable table2 = rasterizer.getMetadata();
        final int heightOffset2 = table2.offsetOf(14);
        if (heightOffset2 != 0) {
            ((ByteBuffer) table2.buffer).getShort(heightOffset2 + table2.position);
        }
        final MetadataTable table3 = rasterizer.getMetadata();
        final int widthOffset = table3.offsetOf(12);
        // The scaled value is truncated to int and then to short, so a stored 18 at scale 2.0
        // gives 36, and at scale 1.5 a stored 7 gives 10.
        final short width = this.width = (short) (int) ((widthOffset != 0 ? ((ByteBuffer) table3.buffer).getShort(widthOffset + table3.position) : zero) * this.scale);
        // When the caller asks for metrics, they are overwritten with the paint's own, so the
        // glyph neither grows nor shrinks the line.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetrics.ascent;
            fontMetricsInt.descent = fontMetrics.descent;
            fontMetricsInt.top = fontMetrics.top;
            fontMetricsInt.bottom = fontMetrics.bottom;
        }
        return width;
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence charSequence, final int n, final int n2, final float n3, final int n4, final int n5, final int n6, final Paint paint) {
        TextPaint drawPaint = null;
        resolve: {
            if (charSequence instanceof Spanned) {
                final CharacterStyle[] spans = ((Spanned) charSequence).getSpans(n, n2, CharacterStyle.class);
                // A range whose only style is this span draws with the given paint; any other
                // character style forces a merged paint.
                if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                    drawPaint = this.textPaint;
                    if (drawPaint == null) {
                        drawPaint = new TextPaint();
                        this.textPaint = drawPaint;
                    }
                    // The paint is reset from the caller's paint before the styles are applied, so
                    // state from an earlier draw does not carry over.
                    drawPaint.set(paint);
                    for (int i = 0; i < spans.length; ++i) {
                        spans[i].updateDrawState(drawPaint);
                    }
                    break resolve;
                }
                if (paint instanceof TextPaint) {
                    drawPaint = (TextPaint) paint;
                }
            } else if (paint instanceof TextPaint) {
                drawPaint = (TextPaint) paint;
            }
        }
        Paint targetPaint = drawPaint;
        // Fills from x to x plus the cached width, between top and bottom, in bgColor. The color
        // and style are then restored, because this may be the caller's own paint.
        if (targetPaint != null && drawPaint.bgColor != 0) {
            final float right = n3 + this.width;
            final int color = targetPaint.getColor();
            final Paint.Style style = targetPaint.getStyle();
            targetPaint.setColor(drawPaint.bgColor);
            targetPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(n3, n4, right, n6, targetPaint);
            targetPaint.setStyle(style);
            targetPaint.setColor(color);
        }
        EmojiRegistry.getInstance();
        final float baseline = n5;
        if (targetPaint == null) {
            targetPaint = paint;
        }
        final GlyphRasterizer rasterizer = this.rasterizer;
        final ObjectHolder source = rasterizer.source;
        final Typeface typeface = (Typeface) source.third;
        // The typeface is swapped only for this call and put back afterwards.
        final Typeface previousTypeface = targetPaint.getTypeface();
        targetPaint.setTypeface(typeface);
        // Each glyph takes two chars in the source array, so index 3 draws chars 6 and 7.
        final int charIndex = rasterizer.index << 1;
        canvas.drawText((char[]) source.second, charIndex, 2, n3, baseline, targetPaint);
        targetPaint.setTypeface(previousTypeface);
    }
}
