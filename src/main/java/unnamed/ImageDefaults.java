/*
 * Holds shared defaults: a 320×240 image size and options built with false.
 */
package unnamed;

import android.util.Size;

public abstract class ImageDefaults {

    public static final Size DEFAULT_SIZE = new Size(320, 240);

    public static final ImageOptions DEFAULT_OPTIONS = new ImageOptions(false);
}
