/*
 * Adds no state to ViewportHint; both presented item counts and both page offsets pass to it
 * unchanged.
 */
package unnamed;

/**
 * A viewport hint sent when an item was accessed (as opposed to the initial hint).
 */
public final class FixedViewportHint extends ViewportHint {
    public FixedViewportHint(int presentedItemsBefore, int presentedItemsAfter, int originalPageOffsetFirst, int originalPageOffsetLast) {
        super(presentedItemsBefore, presentedItemsAfter, originalPageOffsetFirst, originalPageOffsetLast);
    }
}
