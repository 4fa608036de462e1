/*
 * Pairs a preview bitmap with a placeholder flag; both are set once in the constructor and never
 * change.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The preview of an attachment: its image, or a placeholder while the image is not there yet
 * (AttachmentPreviewHolder then shows nothing).
 */
public final class PreviewImage {
    public final Bitmap image;
    public final boolean placeholder;

    public PreviewImage(Bitmap image, boolean placeholder) {
        this.image = image;
        this.placeholder = placeholder;
    }
}
