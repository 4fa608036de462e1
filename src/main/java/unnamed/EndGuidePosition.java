/*
 * Holds only the fraction, measured from the end; this class does no layout itself.
 */
package unnamed;

/**
 * A split at the given share of the width, counted from the end (0.3 puts it at 70%).
 */
public final class EndGuidePosition extends GuidePosition {
    public final float percent;

    public EndGuidePosition(float percent) {
        this.percent = percent;
    }
}
