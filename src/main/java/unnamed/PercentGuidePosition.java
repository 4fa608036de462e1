/*
 * Holds one float, fixed at construction, that places a guide split across the width.
 */
package unnamed;

/**
 * A split at the given share of the width, counted from the start.
 */
public final class PercentGuidePosition extends GuidePosition {
    public final float percent;

    public PercentGuidePosition(float percent) {
        this.percent = percent;
    }
}
