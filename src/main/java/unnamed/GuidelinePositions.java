package unnamed;

/**
 * Puts a dragged guideline at a stored position.
 */
public abstract class GuidelinePositions {

    public static void apply(GuidelineDragListener listener, GuidePosition position) {
        if (position instanceof PercentGuidePosition) {
            listener.setGuidelinePercent(((PercentGuidePosition) position).percent);
        } else if (position instanceof EndGuidePosition) {
            listener.setGuidelinePercent(1.0f - ((EndGuidePosition) position).percent);
        }
        // DefaultGuidePosition leaves the guideline where the layout put it.
    }
}
