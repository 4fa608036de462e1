/*
 * Base for objects that transform a path given a parent matrix, each owning a Matrix created at
 * construction.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {
    public final Matrix matrix;
    public PathTransform() {
        matrix = new Matrix();
    }
    public abstract void transformPath(Matrix parentMatrix, Path path);
}
