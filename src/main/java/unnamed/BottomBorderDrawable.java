/*
 * Draws an open bracket along the bottom edge of its bounds: a full-width horizontal line plus a
 * vertical tick at the left and right edges, each rising inset pixels from the bottom. Both style
 * types draw the same shape. The two-argument constructor sets inset to zero, so its ticks have no
 * height. Alpha and color filter go straight to the one shared Paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BottomBorderDrawable
extends Drawable {
    public final byte styleType;
    public final Paint paint = new Paint();
    public final float strokeWidth;
    public final float inset;

    public BottomBorderDrawable(int color, int strokeWidth) {
        this.styleType = 1;
        this.strokeWidth = strokeWidth;
        this.inset = 0.0f;
        this.paint.setColor(color);
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    /**
     * Inset is the height of the edge ticks, measured up from the bottom of the bounds.
     */
    public BottomBorderDrawable(int color, int strokeWidth, int inset) {
        this.styleType = 0;
        this.strokeWidth = strokeWidth;
        this.inset = inset;
        this.paint.setColor(color);
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        switch (this.styleType) {
            case 0: {
                Rect rect = this.getBounds();
                // Each line is moved half a stroke inward so the stroke stays inside the bounds;
                // with strokeWidth 4 and bottom 100, the line sits at y 98 and covers 96 to 100.
                canvas.drawLine(rect.left, (float)rect.bottom - this.strokeWidth / 2.0f, rect.right, (float)rect.bottom - this.strokeWidth / 2.0f, this.paint);
                // The left tick runs from the bottom up to bottom minus inset, centered half a
                // stroke right of the left edge; the next line mirrors it at the right edge.
                canvas.drawLine(this.strokeWidth / 2.0f + (float)rect.left, rect.bottom, this.strokeWidth / 2.0f + (float)rect.left, (float)rect.bottom - this.inset, this.paint);
                canvas.drawLine((float)rect.right - this.strokeWidth / 2.0f, rect.bottom, (float)rect.right - this.strokeWidth / 2.0f, (float)rect.bottom - this.inset, this.paint);
                return;
            }
            default: {
                Rect rect = this.getBounds();
                canvas.drawLine(rect.left, (float)rect.bottom - this.strokeWidth / 2.0f, rect.right, (float)rect.bottom - this.strokeWidth / 2.0f, this.paint);
                canvas.drawLine(this.strokeWidth / 2.0f + (float)rect.left, rect.bottom, this.strokeWidth / 2.0f + (float)rect.left, (float)rect.bottom - this.inset, this.paint);
                canvas.drawLine((float)rect.right - this.strokeWidth / 2.0f, rect.bottom, (float)rect.right - this.strokeWidth / 2.0f, (float)rect.bottom - this.inset, this.paint);
                return;
            }
        }
    }

    @Override
    public int getOpacity() {
        int styleType = this.styleType;
        // -3 is PixelFormat.TRANSLUCENT, returned for every style type.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        switch (this.styleType) {
            default: {
                this.paint.setAlpha(alpha);
                return;
            }
            case 0: 
        }
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        switch (this.styleType) {
            default: {
                this.paint.setColorFilter(colorFilter);
                return;
            }
            case 0: 
        }
        this.paint.setColorFilter(colorFilter);
    }
}
