/*
 * Pairs a fixed BoundsSource with a mutable Rect, bounds, which stays null until a caller assigns
 * it.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;

public final class BoundsHolder extends BoundsBase {
    public final BoundsSource source;
    public Rect bounds = null;

    static {
        new PointF(2.0f, 2.0f);
    }

    public BoundsHolder(BoundsSource boundsSource) {
        this.source = boundsSource;
    }
}
