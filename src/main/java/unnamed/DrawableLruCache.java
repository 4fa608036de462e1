/*
 * Least-recently-used cache of bitmap drawables, sized in kilobytes, that hands each removed
 * bitmap to its owner's recycle set as a soft reference.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Set;

public final class DrawableLruCache extends LruCache {
    public final NewOrderUseCase owner;

    public DrawableLruCache(NewOrderUseCase owner, int maxSizeKb) {
        super(maxSizeKb);
        this.owner = owner;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Runs for evictions and for explicit removals or replacements alike; the old value must
        // be a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) oldValue;
        // keep the evicted bitmap around for reuse, in the owner's set of recycled bitmaps
        ((Set) this.owner.target).add(new SoftReference<>(drawable.getBitmap()));
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        // Size is the bitmap's allocation in whole kilobytes, at least 1: 500 bytes gives 0,
        // counted as 1, and 3000 bytes gives 2.
        int sizeKb = ((BitmapDrawable) value).getBitmap().getAllocationByteCount() / 1024;
        return sizeKb == 0 ? 1 : sizeKb;
    }
}
