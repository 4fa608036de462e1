/*
 * Maps the path back into the parent's untransformed space, adds the line segment there, then maps
 * the path forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A straight line to (x, y), added in untransformed coordinates like ArcShape.
 */
public final class LineShape extends PathTransform {
    public float x;
    public float y;

    @Override
    public final void transformPath(Matrix parentMatrix, Path path) {
        // The inverse goes into the inherited matrix field, which every call reuses.
        parentMatrix.invert(this.matrix);
        path.transform(this.matrix);
        path.lineTo(x, y);
        path.transform(parentMatrix);
    }
}
