/*
 * Draws a linear shadow along the segment from (startX, startY) to the point (start.b, start.c). A
 * rectangle as long as that segment is laid along the x axis, then rotated and translated onto the
 * segment. It is filled with a vertical gradient built from the shadow renderer's colours.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class LinearShadowDrawable extends aa4 {
    public final y94 start;
    public final float startX;
    public final float startY;

    public LinearShadowDrawable(y94 start, float startX, float startY) {
        super();
        this.start = start;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void a(Matrix transform,
                     o94 shadowRenderer,
                     int endYOffset,
                     Canvas canvas) {
        // Example: a start of (0, 0) and an end of (3, 4) give a length of 5 and, through
        // gradientAngle, about 53.13 degrees.
        float length = (float) Math.hypot(start.c - startY, start.b - startX);
        RectF shadowRect = new RectF(0, 0, length, 0);
        Matrix finalShadowMatrix = this.a;
        finalShadowMatrix.set(transform);
        // Because these are pre-concatenated, the rectangle is rotated about the origin first,
        // then moved to the start point, and the given transform is applied last.
        finalShadowMatrix.preTranslate(startX, startY);
        finalShadowMatrix.preRotate((float) gradientAngle());
        // With endYOffset 10 the rectangle spans y from -10 to 0, so the shadow sits entirely on
        // one side of the segment.
        shadowRect.bottom += (float) endYOffset;
        shadowRect.offset(0.0F, -endYOffset);
        // This colour array is a shared static buffer that each call overwrites with the
        // renderer's three colours before the gradient is built.
        int[] colors = o94.i;
        colors[0] = shadowRenderer.f;
        colors[1] = shadowRenderer.e;
        colors[2] = shadowRenderer.d;
        Paint paint = shadowRenderer.c;
        paint.setShader(new LinearGradient(shadowRect.left, shadowRect.top, shadowRect.left, shadowRect.bottom,
                colors, o94.j, Shader.TileMode.CLAMP));
        // save and restore keep the concatenated matrix from affecting later drawing on the
        // canvas.
        canvas.save();
        canvas.concat(finalShadowMatrix);
        canvas.drawRect(shadowRect, paint);
        canvas.restore();
    }

    /**
     * atan only gives -90 to 90 degrees; when start.b equals startX and start.c differs from
     * startY, the ratio is infinite and the result is ±90.
     */
    public final float gradientAngle() {
        return (float) Math.toDegrees(Math.atan((start.c - startY)
                / (start.b - startX)));
    }
}
