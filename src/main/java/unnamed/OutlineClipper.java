/*
 * Holds clip state for a frame layout and builds a clip path from a shape model over the current
 * bounds.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class OutlineClipper {
    public boolean clipEnabled = false;
    public boolean clipDirty = false;
    public RectF bounds = new RectF();
    public final Path clipPath = new Path();
    public ShapeAppearanceModel shape;

    public void applyClip(FrameLayout layout) {
        // Outline clipping is turned on only while clipEnabled is false; when it is true the
        // layout is redrawn instead of having its outline refreshed.
        layout.setClipToOutline(!clipEnabled);
        if (clipEnabled) {
            layout.invalidate();
        } else {
            layout.invalidateOutline();
        }
    }

    public boolean isClipped() {
        return clipEnabled;
    }

    public final void updateClipPath() {
        RectF rectF = this.bounds;
        // Inverted bounds, such as left 10 and right 5, leave clipPath unchanged, and so does a
        // null shape.
        if (rectF.left > rectF.right || rectF.top > rectF.bottom) {
            return;
        }
        ShapeAppearanceModel shapeModel = this.shape;
        if (shapeModel != null) {
            ShapePathCalculator.INSTANCE.calculatePath(shapeModel, null, 1.0f, rectF, null, clipPath);
        }
    }
}
