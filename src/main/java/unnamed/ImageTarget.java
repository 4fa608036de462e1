/*
 * isAlive only tells whether the view is still reachable at that moment; the referent can be
 * cleared right afterwards, so a later get may still return null.
 */
package unnamed;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * The image view a loaded avatar is meant for, held weakly so a gone view is not kept; the avatar
 * is set only while the view is still there (CallbackTask kind 22).
 */
public final class ImageTarget {
    public final WeakReference imageViewRef;

    public ImageTarget(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    public final boolean isAlive() {
        return imageViewRef.get() != null;
    }
}
