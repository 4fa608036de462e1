/*
 * Base for animators that carry a type code, an optional Interpolator and a duration. Callers push
 * progress in through setProgress, and getInterpolatedValue maps it through the interpolator when
 * one is present.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class BaseAnimator {
    public final Interpolator interpolator;
    public float progress;
    public final int type;
    public final short duration;

    public BaseAnimator(int i, Interpolator interpolator, long duration) {
        this.type = i;
        this.interpolator = interpolator;
        // Narrowing to short keeps only durations up to 32767 ms unchanged, and getDuration widens
        // the stored short back to long.
        this.duration = (short) (int) duration;
    }

    public float getScale() {
        return 1.0f;
    }

    public long getDuration() {
        return this.duration;
    }

    public float getInterpolatedValue() {
        float interpolatedValue = this.progress;
        TimeInterpolator interpolator = this.interpolator;
        // Without an interpolator the raw progress passes through, so progress 0.5 yields 0.5.
        if (interpolator != null) {
            return interpolator.getInterpolation(interpolatedValue);
        }
        return interpolatedValue;
    }

    public int getType() {
        return this.type;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
