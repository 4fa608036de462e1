/*
 * Appends an elliptical arc to a path that lives in transformed space, using a fixed bounding
 * rectangle with adjustable start and sweep angles.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends PathTransform {
    /**
     * A single scratch rectangle shared by every instance and refilled on each call.
     */
    public static final RectF tmpRect = new RectF();
    public final float left, top, right, bottom;
    public float startAngle, sweepAngle;

    public ArcShape(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    // Adds the arc in untransformed coordinates, then maps the path back through the matrix.
    @Override
    public final void transformPath(Matrix matrix, Path path) {
        Matrix matrix2 = matrix;
        matrix.invert(this.matrix);
        path.transform(this.matrix);
        float left = this.left;
        float top = this.top;
        float right = this.right;
        float bottom = this.bottom;
        RectF rect = tmpRect;
        rect.set(left, top, right, bottom);
        float startAngle = this.startAngle;
        float sweepAngle = this.sweepAngle;
        // With forceMoveTo set to false, a line joins the arc to the path's current point instead
        // of starting a new contour.
        path.arcTo(rect, startAngle, sweepAngle, false);
        path.transform(matrix2);
    }
}
