/*
 * A sine of two full periods over the input, damped linearly to zero.
 */
package unnamed;

import android.animation.TimeInterpolator;

/**
 * Swings to and fro twice with a shrinking amplitude and ends at 0, so a view nudged with it comes
 * back to where it started.
 */
public final class ShakeInterpolator implements TimeInterpolator {
    @Override
    public final float getInterpolation(float input) {
        // Input 0.125 gives sin(π/2)·0.875 = 0.875, input 0.5 gives sin(2π)·0.5 = 0, and input 1
        // gives 0.
        return (float) (Math.sin(input * Math.PI * 4.0d) * (1.0d - input));
    }
}
