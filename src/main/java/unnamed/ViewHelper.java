/*
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
package unnamed;

import android.widget.ImageView;

/** Small view setters shared by the chat screens. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Shows the drawable resId in view; null or 0 clears the image. A null view is skipped. */
    public static void setDrawable(ImageView view, Integer resId) {
        if (view == null) {
            return;
        }
        // The 0 test unboxes only after the null test, so a null Integer never unboxes.
        if (resId == null || resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
    }
}
