/*
 * Turns a GuidePosition into a guideline percent: a from-start position passes through, a from-end
 * position becomes 1 minus it, and any other position does nothing. Both paths go through the
 * listener's clamp.
 */
package unnamed;

/**
 * Puts a dragged guideline at a stored position.
 */
public abstract class GuidelinePositions {

    public static void apply(GuidelineDragListener listener, GuidePosition position) {
        if (position instanceof PercentGuidePosition) {
            listener.setGuidelinePercent(((PercentGuidePosition) position).percent);
        } else if (position instanceof EndGuidePosition) {
            // Example: an end position of 0.25 puts the guideline at 0.75.
            listener.setGuidelinePercent(1.0f - ((EndGuidePosition) position).percent);
        }
        // DefaultGuidePosition leaves the guideline where the layout put it.
    }

    /**
     * The same positions as apply, reached by a 200 ms move instead of at once.
     */
    public static void animate(GuidelineDragListener listener, GuidePosition position) {
        if (position instanceof PercentGuidePosition) {
            listener.animateTo(((PercentGuidePosition) position).percent);
        } else if (position instanceof EndGuidePosition) {
            listener.animateTo(1.0f - ((EndGuidePosition) position).percent);
        }
    }
}
