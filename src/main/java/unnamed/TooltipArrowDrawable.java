/*
 * Draws a tooltip background: a filled rounded rectangle with a one-dp outline, plus optional
 * arrow shapes near the bottom-left and bottom-right corners. Colors and arrow flags come from
 * setup, which the constructor calls and which can be called again to restyle; each call requests
 * a redraw. The arrow paths and the scratch rectangle are static, so every instance shares them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class TooltipArrowDrawable extends Drawable
{
    /**
     * Shared scratch rectangle reused by every draw call instead of allocating one per frame.
     */
    public static final RectF tmpRect;
    public static final Path leftArrowPath;
    public static final Path rightArrowPath;
    public final Paint paint;
    public int fillColor;
    public int strokeColor;
    public boolean hasRightArrow;
    public boolean hasLeftArrow;
    
    public TooltipArrowDrawable(final int n, final int n2, final boolean b, final boolean b2) {
        this.paint = new Paint();
        // The third argument is the left-arrow flag and the fourth the right-arrow flag, in the
        // order setup takes them.
        this.setup(n, n2, b, b2);
    }
    
    public final void setup(final int fillColor, final int strokeColor, final boolean hasLeftArrow, final boolean hasRightArrow) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.hasLeftArrow = hasLeftArrow;
        this.hasRightArrow = hasRightArrow;
        final Path leftArrowPath = TooltipArrowDrawable.leftArrowPath;
        // the arrow paths are shared and built only once
        if (leftArrowPath.isEmpty()) {
            final float dp = Dimens.dp(0.0f);
            final float dp2 = Dimens.dp(0.0f);
            leftArrowPath.setFillType(Path.FillType.EVEN_ODD);
            leftArrowPath.moveTo(0.0f, -dp2);
            // The left path's tip lies at negative x and the right path's at positive x, each
            // around the origin that draw later translates to.
            leftArrowPath.lineTo(-dp2 - dp, 0.0f);
            leftArrowPath.lineTo(0.0f, dp2);
            final Path rightArrowPath = TooltipArrowDrawable.rightArrowPath;
            rightArrowPath.setFillType(Path.FillType.EVEN_ODD);
            rightArrowPath.moveTo(0.0f, -dp2);
            rightArrowPath.lineTo(dp2 + dp, 0.0f);
            rightArrowPath.lineTo(0.0f, dp2);
        }
        this.invalidateSelf();
    }

    @Override
    public final void draw(final Canvas canvas) {
        // The rectangle is inset by the stroke width dp on every side and has an 8 dp corner
        // radius: if Dimens.dp(1) is 2 and the bounds are 100 by 40, the rectangle runs from (2,
        // 2) to (98, 38) with radius 16.
        final int n = (int)Dimens.dp(8.0f);
        final float dp = Dimens.dp(1.0f);
        final float n2 = this.getBounds().width() - dp;
        final float n3 = this.getBounds().height() - dp;
        final RectF tmpRect = TooltipArrowDrawable.tmpRect;
        tmpRect.set(dp, dp, n2, n3);
        // The fill is drawn first and the outline over it, so the stroke stays visible along the
        // edge.
        this.paint.setColor(this.fillColor);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        final float n4 = (float)n;
        canvas.drawRoundRect(tmpRect, n4, n4, this.paint);
        this.paint.setColor(this.strokeColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(dp);
        canvas.drawRoundRect(tmpRect, n4, n4, this.paint);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setAntiAlias(true);
        // Vertical offset of the arrow origin above the bottom edge of the bounds.
        final float n5 = dp + Dimens.dp(0.0f) * 2.0f;
        if (this.hasLeftArrow) {
            canvas.save();
            // Moves the origin so the shared path, defined around (0, 0), lands near the left
            // edge; save and restore keep this translation from reaching the right arrow.
            canvas.translate(1.0f + dp, this.getBounds().height() - n5);
            this.paint.setColor(this.fillColor);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawPath(TooltipArrowDrawable.leftArrowPath, this.paint);
            this.paint.setColor(this.strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(TooltipArrowDrawable.leftArrowPath, this.paint);
            canvas.restore();
        }
        if (this.hasRightArrow) {
            canvas.save();
            // The right arrow origin sits two stroke widths in from the right edge.
            canvas.translate(this.getBounds().width() - dp - dp, this.getBounds().height() - n5);
            this.paint.setColor(this.fillColor);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawPath(TooltipArrowDrawable.rightArrowPath, this.paint);
            this.paint.setColor(this.strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(TooltipArrowDrawable.rightArrowPath, this.paint);
            canvas.restore();
        }
    }

    @Override
    public final int getOpacity() {
        // Translucent because the corners outside the rounded rectangle stay unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(final int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    static {
        tmpRect = new RectF();
        leftArrowPath = new Path();
        rightArrowPath = new Path();
    }
}
