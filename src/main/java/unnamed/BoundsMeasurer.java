/*
 * Single-method contract that turns a RectF into a float measurement.
 */
package unnamed;

import android.graphics.RectF;

public interface BoundsMeasurer {
    public float measure(RectF rect);
}
