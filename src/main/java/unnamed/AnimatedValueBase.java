/*
 * Abstract animation state holding start and end events, an interpolator, a running flag and a
 * duration, with two float-driven apply steps for subclasses.
 */
package unnamed;

public abstract class AnimatedValueBase {
    public Event startValue;
    public Event endValue;
    public GroupController interpolator;
    public boolean running;
    public int duration;

    public abstract void applyFrom(float f);

    public abstract void applyTo(float f);
}
