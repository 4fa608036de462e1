/*
 * Shared interpolator singletons plus float and int interpolation helpers for animation code.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationHelpers {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final EasingInterpolator EASE_IN_INTERPOLATOR = new EasingInterpolator((byte) 1);
    public static final EasingInterpolator EASE_OUT_INTERPOLATOR = new EasingInterpolator((byte) 0);
    public static final EasingInterpolator EASE_IN_OUT_INTERPOLATOR = new EasingInterpolator(EasingInterpolator.EASE_IN_OUT);
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public static float lerp(float f, float f2, float f3) {
        return Errors.lerp(f2, f, f3, f);
    }

    public static int lerpInt(int i, float f, int i2) {
        // Rounds the scaled difference, so lerpInt(10, 0.25f, 30) gives 10 + round(5.0) = 15; a
        // fraction outside 0 to 1 goes past either end.
        return i + Math.round(f * (i2 - i));
    }

    /**
     * Maps f5 from the range f3..f4 onto f..f2 and pins it to the ends outside that range; f3=100,
     * f4=200, f5=150 gives fraction 0.5. When f3 equals f4, one of the early returns always fires,
     * so no division by zero occurs.
     */
    public static float lerpClamped(float f, float f2, float f3, float f4, float f5) {
        if (f5 <= f3) {
            return f;
        }
        if (f5 >= f4) {
            return f2;
        }
        return lerp(f, f2, (f5 - f3) / (f4 - f3));
    }
}
