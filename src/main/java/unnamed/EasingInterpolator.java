/*
 * Maps animation progress from 0 to 1 through a quadratic curve chosen by kind, and serves both
 * view and property animators.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

/**
 * Quadratic easing: kind 0 eases out (starts fast, slows down), kind 1 eases in (starts slow,
 * speeds up), EASE_IN_OUT does both.
 */
public final class EasingInterpolator implements Interpolator, TimeInterpolator {
    public static final byte EASE_OUT = 0;
    public static final byte EASE_IN = 1;
    public static final byte EASE_IN_OUT = 2;

    public final byte kind;

    public EasingInterpolator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (kind) {
            case EASE_OUT:
                // At an input of 0.5 this gives 1 - 0.25 = 0.75, which is ahead of linear.
                return 1.0f - (1.0f - input) * (1.0f - input);
            case EASE_IN:
                // At an input of 0.5 this gives 0.25, which is behind linear.
                return input * input;
            // Any kind other than 0 or 1 lands here.
            default:
                // The first half eases in up to 0.5 and the second half eases out from it.
                if (input < 0.5f) {
                    // At 0.25 this gives 2 * 0.0625 = 0.125. At 0.75 the other branch gives 1 -
                    // 0.125 = 0.875. Both branches meet at 0.5.
                    return 2.0f * input * input;
                }
                return 1.0f - 2.0f * (1.0f - input) * (1.0f - input);
        }
    }
}
