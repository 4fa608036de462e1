/*
 * Paints a card with a soft shadow around it. The card is a rounded rectangle drawn with
 * cornerPaint, and the shadow is four corners cut from one quarter-ring path with a radial
 * gradient plus four edge strips with a linear gradient. The constructor rounds the padding values
 * and derives shadowSize from them. A bounds change only sets dirty, and the next draw rebuilds
 * the inset rectangle, path and shaders. The shadow is painted half of paddingX lower than the
 * card, and getPadding reports how far content must stay in.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import net.syronix.metatrader5.R;

/**
 * Draws a rounded rectangle with a shadow.
 */
public final class CardShadowDrawable extends Drawable {

    /**
     * Set by the constructor from paddingX, e.g. paddingX 4 gives 7 and paddingX 0 gives 1.
     */
    public float shadowSize;

    public final Paint cornerPaint;

    public final Paint edgePaint;
    public final float cornerRadius;
    public final Paint fillPaint;
    public final int shadowStartColor;
    public final int shadowEndColor;
    public final boolean addPaddingForCorners;
    /**
     * Rounded, then lowered to an even number. It is the side inset of the card, and one and a
     * half times it is the top and bottom inset.
     */
    public float paddingY;
    /**
     * Rounded, made even and capped at paddingY. It sets shadowSize and how far down the shadow is
     * shifted.
     */
    public float paddingX = -1;
    public final RectF bounds;
    public static final double halfSqrt2 = 0.70710678118654752440;
    public boolean dirty = true;
    public Path path;

    public CardShadowDrawable(Resources resources, float radius, float paddingX, float paddingY) {
        shadowStartColor = resources.getColor(R.color.cardview_shadow_start_color);
        shadowEndColor = resources.getColor(R.color.cardview_shadow_end_color);
        addPaddingForCorners = true;

        cornerPaint = new Paint(5);
        cornerPaint.setColor(0);
        fillPaint = new Paint(5);
        fillPaint.setStyle(Paint.Style.FILL);
        cornerRadius = (int) (radius + .5f);
        bounds = new RectF();
        edgePaint = new Paint(fillPaint);
        edgePaint.setAntiAlias(false);

        if (paddingY < 0) {
            paddingY = 0;
        }
        if (paddingX < 0) {
            paddingX = 0;
        }

        paddingX = (int) (paddingX + .5f);

        // Odd values drop by one, so 5 becomes 4 and 4 stays 4. The float remainder works because
        // the value was just rounded to a whole number.
        float vOffset = paddingX % 2 == 1 ? paddingX - 1 : paddingX;

        paddingY = (int) (paddingY + .5f);
        float hOffset = paddingY % 2 == 1 ? paddingY - 1 : paddingY;
        // With constructor arguments 6 and 3, paddingY becomes 2 and paddingX is capped from 6 to
        // 2.
        if (vOffset > hOffset) vOffset = hOffset;

        // paddingX starts at -1, so the fields are always set here, even when both values round
        // to 0.
        if (this.paddingX != vOffset || this.paddingY != hOffset) {
            this.paddingX = vOffset;
            this.paddingY = hOffset;
            shadowSize = (int) (this.paddingX * 1.5f + 1 + .5f);

            dirty = true;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            buildComponents(getBounds());
            dirty = false;
        }
        canvas.translate(0, paddingX / 2);
        drawShadow(canvas);
        canvas.translate(0, -paddingX / 2);
        float diameter = 2 * cornerRadius;
        // Gap between the centres of opposite corner arcs, used as the step for each translation
        // below. For example, width 100 with radius 8 gives 83.
        float widthExceptCorners = bounds.width() - diameter - 1;
        float heightExceptCorners = bounds.height() - diameter - 1;

        final Paint cornerPaint = this.cornerPaint;

        float cornerRadius = this.cornerRadius;

        // Below radius 1 the arcs and strips are skipped, and the last rectangle alone covers the
        // card.
        if (cornerRadius >= 1) {
            final float roundedCornerRadius = cornerRadius + .5f;
            tempRect.set(-roundedCornerRadius, -roundedCornerRadius, roundedCornerRadius, roundedCornerRadius);
            int saved = canvas.save();
            canvas.translate(bounds.left + roundedCornerRadius, bounds.top + roundedCornerRadius);
            // Each quarter pie covers 180 to 270 degrees. After each step along an edge the canvas
            // turns 90 degrees, so the same arc lands on the next corner clockwise.
            canvas.drawArc(tempRect, 180, 90, true, cornerPaint);
            canvas.translate(widthExceptCorners, 0);
            canvas.rotate(90);
            canvas.drawArc(tempRect, 180, 90, true, cornerPaint);
            canvas.translate(heightExceptCorners, 0);
            canvas.rotate(90);
            canvas.drawArc(tempRect, 180, 90, true, cornerPaint);
            canvas.translate(widthExceptCorners, 0);
            canvas.rotate(90);
            canvas.drawArc(tempRect, 180, 90, true, cornerPaint);
            canvas.restoreToCount(saved);
            canvas.drawRect(bounds.left + roundedCornerRadius - 1f, bounds.top, bounds.right - roundedCornerRadius + 1f,
                    bounds.top + roundedCornerRadius, cornerPaint);
            canvas.drawRect(bounds.left + roundedCornerRadius - 1f, bounds.bottom - roundedCornerRadius + 1f,
                    bounds.right - roundedCornerRadius + 1f, bounds.bottom, cornerPaint);
            // The middle strip below is drawn with the rounded radius as well.
            cornerRadius = roundedCornerRadius;
        }

        // Middle band between the top and bottom strips. At radius 0 it spans from the top to one
        // pixel past the bottom.
        canvas.drawRect(bounds.left, bounds.top + Math.max(0, cornerRadius - 1), bounds.right,
                bounds.bottom - cornerRadius + 1, cornerPaint);
    }

    private void drawShadow(Canvas canvas) {
        final float edgeShadowTop = -cornerRadius - shadowSize;
        final float cornerPadding = addPaddingForCorners ? 1 : 0;
        // Distance from the card bounds to each corner centre. For example, radius 8 and paddingX
        // 4 give 8 + 1 + 2 = 11.
        final float inset = cornerRadius + cornerPadding + paddingX / 2;
        final boolean drawHorizontalEdges = bounds.width() - 2 * inset > 0;
        final boolean drawVerticalEdges = bounds.height() - 2 * inset > 0;
        final Paint edgePaint = this.edgePaint;

        int saved = canvas.save();
        // Each block moves to one corner centre and rotates so the path, built for the top-left
        // corner, faces that corner. It then draws the edge strip that follows that corner, but
        // only when room remains between the corners.
        canvas.translate(bounds.left + inset, bounds.top + inset);
        canvas.drawPath(path, fillPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, bounds.width() - 2 * inset, -cornerRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(bounds.right - inset, bounds.bottom - inset);
        canvas.rotate(180f);
        canvas.drawPath(path, fillPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, bounds.width() - 2 * inset, -cornerRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(bounds.left + inset, bounds.bottom - inset);
        canvas.rotate(270f);
        canvas.drawPath(path, fillPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, bounds.height() - 2 * inset, -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(bounds.right - inset, bounds.top + inset);
        canvas.rotate(90f);
        canvas.drawPath(path, fillPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, bounds.height() - 2 * inset, -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(saved);

        // Fills the card area inside the corner padding and half of paddingX with edgePaint.
        canvas.drawRoundRect(new RectF(bounds.left + cornerPadding + paddingX / 2, bounds.top + cornerPadding + paddingX / 2,
                        bounds.right - (paddingX / 2 + cornerPadding), bounds.bottom - (paddingX / 2 + cornerPadding)),
                cornerRadius, cornerRadius, edgePaint);
    }

    /**
     * All three paints get the same alpha and colour filter, so shadow and card change together.
     */
    @Override
    public void setAlpha(int alpha) {
        cornerPaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
        edgePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        cornerPaint.setColorFilter(colorFilter);
        fillPaint.setColorFilter(colorFilter);
        edgePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Places the card bounds inside the given bounds and rebuilds the shadow corner path and shaders.
     */
    private void buildComponents(Rect bounds) {

        // Left and right move in by paddingY, and top and bottom by 1.5 times it. For example,
        // bounds 0,0,100,100 with paddingY 4 give 4,6,96,94.
        float horizontalOffset = paddingY * 1.5f;
        this.bounds.set(bounds.left + paddingY, bounds.top + horizontalOffset,
                bounds.right - paddingY, bounds.bottom - horizontalOffset);

        buildShadowCorners();
    }

    private void buildShadowCorners() {

        RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        // The outer square is shadowSize larger on each side, so the path is a quarter ring
        // between the radius and the radius plus shadowSize.
        outerBounds.inset(-shadowSize, -shadowSize);

        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(-cornerRadius, 0);
        path.rLineTo(-shadowSize, 0);
        // outer arc
        path.arcTo(outerBounds, 180f, 90f, false);
        // inner arc
        path.arcTo(innerBounds, 270f, -90f, false);
        path.close();
        // The radial gradient keeps the start colour out to the card edge, then fades to the end
        // colour at the outer radius. For example, radius 8 and shadowSize 7 give 8/15, about
        // 0.53.
        float startRatio = cornerRadius / (cornerRadius + shadowSize);

        fillPaint.setShader(new RadialGradient(0, 0, cornerRadius + shadowSize,
                new int[]{shadowStartColor, shadowStartColor, shadowEndColor},
                new float[]{0f, startRatio, 1f}
                , Shader.TileMode.CLAMP));

        // This gradient runs from shadowSize inside the edge to shadowSize outside it, so its 0.5
        // stop sits at y = -cornerRadius, where the fade begins.
        edgePaint.setShader(new LinearGradient(0, -cornerRadius + shadowSize, 0,
                -cornerRadius - shadowSize,
                new int[]{shadowStartColor, shadowStartColor, shadowEndColor},
                new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
        edgePaint.setAntiAlias(false);
    }


    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dirty = true;
    }

    @Override
    public boolean getPadding(Rect padding) {
        float verticalOffset = paddingY;
        float horizontalOffset = paddingY * 1.5f;
        if (addPaddingForCorners) {
            // The point of a corner arc at 45 degrees lies (1 - √½) times the radius in from each
            // straight edge, so content kept that far in clears the rounded corners.
            horizontalOffset += (1 - halfSqrt2) * cornerRadius;
            verticalOffset += (1 - halfSqrt2) * cornerRadius;
        }

        // For example, paddingY 4 and radius 8 give about 6.34 and 8.34. Rounded up, that is 7 for
        // left and right and 9 for top and bottom.
        padding.set((int) Math.ceil(verticalOffset), (int) Math.ceil(horizontalOffset),
                (int) Math.ceil(verticalOffset), (int) Math.ceil(horizontalOffset));
        return true;
    }

    public static final RectF tempRect = new RectF();

}
