/*
 * A mutable holder with no logic of its own; its fields start as null, 0 and false until they are
 * set.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A cached miniature of an image attachment: the small bitmap, the full image's size, and whether
 * the full attachment is available locally.
 */
public final class MiniatureInfo {
    public Bitmap bitmap;
    public int width;
    public int height;
    public boolean available;
}
