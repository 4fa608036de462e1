/*
 * Helpers that tell a segment object apart from the RemovedMarker sentinel.
 */
package unnamed;

public abstract class SegmentUtils {
    public static final int ZERO = 0;

    /**
     * The marker logs an error and yields null; any other object that is not a segment throws
     * ClassCastException.
     */
    public static final SegmentBase asSegment(Object obj) {
        if (obj != RemovedMarker.INSTANCE) {
            return (SegmentBase) obj;
        }
        Logger2.error("Does not contain segment");
        return null;
    }

    public static final boolean isNoSegment(Object obj) {
        return obj == RemovedMarker.INSTANCE;
    }
}
