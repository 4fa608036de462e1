/*
 * Drawable that draws an optional bitmap stretched into a square centered in its intrinsic size.
 * The intrinsic size is the bitmap's own size, or a 48dp square when there is no bitmap, and in
 * that case nothing is drawn. Alpha and color filter are applied through one shared anti-aliased
 * Paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ThumbnailDrawable extends Drawable {
    /**
     * Shared by every instance and reset at the start of each draw, so draw allocates no
     * rectangles.
     */
    public static final Rect srcRect = new Rect();
    public static final Rect dstRect = new Rect();
    public final Paint paint;
    public final Bitmap bitmap;
    public final int width;
    public final int height;

    public ThumbnailDrawable(Bitmap bitmap) {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        this.bitmap = bitmap;
        // Without a bitmap, width and height both take the 48dp value.
        int width = bitmap != null ? bitmap.getWidth() : (int) DisplayUtils2.dpToPxCached(48.0f);
        this.width = width;
        int height = bitmap != null ? bitmap.getHeight() : width;
        this.height = height;
        setBounds(0, 0, width, height);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Positions come from the intrinsic width and height, not getBounds, so bounds changed
        // later do not move or resize the image.
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            // Side length is the smaller dimension divided by 1.44. For a 100x100 bitmap, size is
            // 69 and half is 34, so dst runs from (16,16) to (85,85). The whole bitmap is
            // stretched into this square whatever its aspect ratio.
            int size = (int) (Math.min(this.width, this.height) / 1.44d);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Rect rect = srcRect;
            rect.set(0, 0, bitmapWidth, bitmapHeight);
            int half = size / 2;
            Rect rect2 = dstRect;
            rect2.set(centerX - half, centerY - half, (centerX + size) - half, (centerY + size) - half);
            canvas.drawBitmap(bitmap, rect, rect2, this.paint);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent, since only part of the area is painted and the paint alpha can
        // change.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
