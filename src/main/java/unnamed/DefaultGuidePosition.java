/*
 * A single shared INSTANCE stands for the no-split case, and the class carries no fields of its
 * own.
 */
package unnamed;

/**
 * No stored split: the guideline stays where the layout puts it.
 */
public final class DefaultGuidePosition extends GuidePosition {
    public static final DefaultGuidePosition INSTANCE = new DefaultGuidePosition();
}
