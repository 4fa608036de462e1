/*
 * Moves a MotionLayout under constant deceleration from a start velocity until it stops, and
 * writes the current velocity into motionLayout.t so that getVelocity reads it back. Callers set
 * velocity, acceleration and offset before asking for positions.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class DecelerationInterpolator extends VelocityInterpolator {
    public float acceleration;
    public float offset;
    public final MotionLayout motionLayout;
    public float velocity;

    public DecelerationInterpolator(MotionLayout motionLayout) {
        this.motionLayout = motionLayout;
        this.velocity = 0.0f;
        this.offset = 0.0f;
    }

    @Override
    public final float getVelocity() {
        return motionLayout.t;
    }

    @Override
    public final float getInterpolation(float f) {
        float stopTime;
        float stopX;
        // Position is v·t − a·t²/2, with t clamped at the stop time v/a. For example, v=2, a=1 and
        // f=3 stop at t=2, which gives velocity 0 and position 2 + offset; a negative velocity
        // mirrors this below.
        if (velocity > 0) {
            stopTime = velocity / acceleration;
            stopX = stopTime < f ? stopTime : f;
            float decay = acceleration * stopX;
            motionLayout.t = velocity - decay;
            f = velocity * stopX - stopX * decay / 2 + offset;
        } else {
            stopTime = -velocity / acceleration;
            stopX = stopTime < f ? stopTime : f;
            float decay = acceleration * stopX;
            motionLayout.t = velocity + decay;
            f = velocity * stopX + stopX * decay / 2 + offset;
        }
        return f;
    }
}
