/*
 * Maps animation time t in 0..1 to progress with one of two quintic curves, chosen by kind.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * The two easing curves of drag scrolling. Kind 0 ramps the speed up with drag time (t to the
 * fifth); any other kind caps it by how far the view is out of bounds ((t - 1) to the fifth, plus
 * one).
 */
public final class ScrollInterpolator implements Interpolator {
    public final byte kind;

    public ScrollInterpolator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float t) {
        switch (kind) {
            case 0:
                // Slow start: t 0.5 gives 0.03125, and t 1 gives 1.
                return t * t * t * t * t;
            default:
                // Mirror of kind 0: t 0.5 gives u -0.5, u⁵ -0.03125 and a result of 0.96875, while
                // t 0 gives 0 and t 1 gives 1.
                float u = t - 1.0f;
                return u * u * u * u * u + 1.0f;
        }
    }
}
