/*
 * Applies a matrix to an image view by passing it to ImageView.animateTransform.
 */
package unnamed;

import android.graphics.Matrix;
import android.widget.ImageView;

public abstract class ImageViewTransforms {

    public static void applyTransform(ImageView imageView, Matrix matrix) {
        imageView.animateTransform(matrix);
    }
}
