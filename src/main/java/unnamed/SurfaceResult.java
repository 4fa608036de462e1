/*
 * Pairs an int result code with the Surface it concerns; both fields are final and are set only by
 * the constructor.
 */
package unnamed;

import android.view.Surface;

/**
 * How a surface handed to the camera ended: code 0 used, 1 request cancelled, 2 invalid, 3 already
 * provided, 4 not provided.
 */
public final class SurfaceResult {
    public final int code;
    public final Surface surface;

    public SurfaceResult(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
