/*
 * Computes where a nested view lies in a CoordinatorLayout's coordinate space. getDescendantMatrix
 * builds a transform by walking up the parent chain, and getDescendantRect maps the view's own
 * bounds through that transform, reusing a per-thread Matrix and RectF.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorGeometry {

    /**
     * Per-thread scratch objects, so repeated calls on one thread allocate nothing after the
     * first.
     */
    public static final ThreadLocal MATRIX_LOCAL;
    public static final ThreadLocal RECT_F_LOCAL;

    static {
        MATRIX_LOCAL = new ThreadLocal();
        RECT_F_LOCAL = new ThreadLocal();
    }

    // Maps the descendant's bounds into the coordinate space of the parent layout.
    public static void getDescendantRect (CoordinatorLayout parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        ThreadLocal matrixLocal = MATRIX_LOCAL;
        Matrix matrix = (Matrix) matrixLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixLocal.set(matrix);
        } else {
            // A reused matrix must be reset, because getDescendantMatrix only pre-multiplies onto
            // whatever it is given.
            matrix.reset();
        }
        getDescendantMatrix(parent, descendant, matrix);
        ThreadLocal rectLocal = RECT_F_LOCAL;
        RectF rectF = (RectF) rectLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            rectLocal.set(rectF);
        }
        rectF.set(out);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest value, e.g. 10.4
        // becomes 10 and 10.6 becomes 11.
        out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void getDescendantMatrix (CoordinatorLayout parent, View descendant, Matrix out) {
        ViewParent viewParent = descendant.getParent();
        if (viewParent instanceof View && viewParent != parent) {
            View parentView = (View) viewParent;
            // Recursing first puts the ancestors' transform in place before this view's scroll and
            // offset are pre-applied; recursion stops at parent or at a parent that is not a View.
            getDescendantMatrix(parent, parentView, out);
            out.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        out.preTranslate(descendant.getLeft(), descendant.getTop());
        if (!descendant.getMatrix().isIdentity()) {
            out.preConcat(descendant.getMatrix());
        }
    }

}
