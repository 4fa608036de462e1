/*
 * Outline provider for a ShapeableImageView. When the view's l is null, the outline is left
 * untouched. Otherwise k is created once as a MaterialShapeDrawable from l, given bounds rounded
 * from e, and asked to write the outline.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final ShapeableImageView imageView;
    /**
     * Reused on every getOutline call, so no Rect is allocated per outline.
     */
    public final Rect bounds;

    public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
        this.bounds = new Rect();
        this.imageView = shapeableImageView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.imageView;
        if (shapeableImageView.l == null) {
            return;
        }
        if (shapeableImageView.k == null) {
            // Created only the first time an outline is needed; later calls reuse the same
            // drawable.
            shapeableImageView.k = new MaterialShapeDrawable(shapeableImageView.l);
        }
        shapeableImageView.e.round(this.bounds);
        shapeableImageView.k.setBounds(this.bounds);
        shapeableImageView.k.getOutline(outline);
    }
}
