/*
 * Holds one shared 640 by 480 Size, built once at class load.
 */
package unnamed;

import android.util.Size;

public abstract class CameraSizeDefaults {

    public static final Size defaultSize;

    static {
        defaultSize = new Size(640, 480);
    }
}
