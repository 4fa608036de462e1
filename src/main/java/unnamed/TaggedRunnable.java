/*
 * Holds a target and a value until run is called, then hands the value to the target as a Bitmap
 * to display.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Runs one deferred step on the main thread; kind 3 shows a loaded link-preview image (null shows
 * the placeholder) in its enrich view holder.
 */
public final class TaggedRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;

    public TaggedRunnable(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((EnrichViewHolder) target).setImage((Bitmap) value);
    }
}
