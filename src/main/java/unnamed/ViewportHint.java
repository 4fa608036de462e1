/*
 * An abstract holder of four ints fixed at construction, with one query that picks the before or
 * the after count by load direction.
 */
package unnamed;

/**
 * What a paged list shows: how many loaded items lie before and after the presented ones, and
 * the offsets of the first and last presented pages.
 */
public abstract class ViewportHint {
    public final int presentedItemsBefore;
    public final int presentedItemsAfter;
    /**
     * The two page offsets are kept beside the counts but play no part in measure.
     */
    public final int originalPageOffsetFirst;
    public final int originalPageOffsetLast;

    public ViewportHint(int presentedItemsBefore, int presentedItemsAfter, int originalPageOffsetFirst, int originalPageOffsetLast) {
        this.presentedItemsBefore = presentedItemsBefore;
        this.presentedItemsAfter = presentedItemsAfter;
        this.originalPageOffsetFirst = originalPageOffsetFirst;
        this.originalPageOffsetLast = originalPageOffsetLast;
    }

    /**
     * The items beyond the presented ones in the load direction; a refresh has no direction.
     */
    public final int measure(ViewportMetrics loadType) {
        // A hint built with before 5 and after 3 gives 5 for PREPEND and 3 for APPEND; REFRESH
        // falls to default and throws, and a null loadType makes the enum switch throw
        // NullPointerException.
        switch (loadType) {
            case PREPEND:
                return presentedItemsBefore;
            case APPEND:
                return presentedItemsAfter;
            default:
                throw new IllegalArgumentException("Cannot get presentedItemsBeyondAnchor for LoadType.REFRESH");
        }
    }
}
