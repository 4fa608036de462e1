/*
 * Draws a shape through the us2 base class while cutting out a rectangle kept in ClipBoundsState.
 * setBounds invalidates only when a coordinate actually changes. h passes straight to the
 * superclass when the rectangle is empty, and otherwise wraps the superclass call in a clip-out.
 * The constructor does not assign state, so it must be set before setBounds or h.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ClipBoundsDrawable extends us2 {
    public static final int DEFAULT_FLAGS = 0;
    public ClipBoundsState state;

    public ClipBoundsDrawable(ShapeDrawableState shapeDrawableState) {
        super(shapeDrawableState);
    }

    public final void setBounds(float left, float top, float right, float bottom) {
        RectF rectF = this.state.clipBounds;
        if (left == rectF.left && top == rectF.top && right == rectF.right && bottom == rectF.bottom) {
            return;
        }
        rectF.set(left, top, right, bottom);
        invalidateSelf();
    }

    @Override // unnamed.us2
    public final void h(Canvas canvas) {
        if (this.state.clipBounds.isEmpty()) {
            super.h(canvas);
            return;
        }
        canvas.save();
        // clipOutRect exists on Canvas only from API 26; older versions get the same cut with
        // clipRect and DIFFERENCE.
        int sdkInt = Build.VERSION.SDK_INT;
        ClipBoundsState clipState = this.state;
        // cut the bounds out of the drawn shape
        if (sdkInt >= 26) {
            CanvasCompat.clipOutRect(canvas, clipState.clipBounds);
        } else {
            canvas.clipRect(clipState.clipBounds, Region.Op.DIFFERENCE);
        }
        super.h(canvas);
        // restore undoes the clip, so drawing after this drawable is not affected.
        canvas.restore();
    }

    @Override // unnamed.us2, android.graphics.drawable.Drawable
    public final Drawable mutate() {
        // mutate replaces state with a new ClipBoundsState built from the old one, and later
        // changes go to that new object.
        this.state = new ClipBoundsState(this.state);
        return this;
    }
}
