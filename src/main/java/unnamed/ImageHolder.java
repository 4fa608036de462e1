/*
 * requestKey and pending start as null and false and are changed from outside; only imageView is
 * fixed at construction.
 */
package unnamed;

import android.widget.ImageView;

/**
 * An image view waiting for a bitmap: the key of the request it waits for, and whether it still
 * waits (ContinuationLambda id 21 sets the bitmap only for the same key).
 */
public final class ImageHolder {
    public final ImageView imageView;
    public Object requestKey;
    public boolean pending;

    public ImageHolder(ImageView imageView) {
        this.imageView = imageView;
    }
}
