package unnamed;

public abstract class ValueComparisons {

    /**
     * A null second hint always needs an update. An initial hint replacing a fixed one does too,
     * but the reverse never does. Otherwise an update is needed unless the page offsets match and
     * the second measure is no larger.
     */
    public static final boolean needsUpdate(ViewportHint viewportHint, ViewportHint viewportHint2, ViewportMetrics legacy) {
        if (viewportHint2 == null || ((viewportHint2 instanceof InitialViewportHint) && (viewportHint instanceof FixedViewportHint))) {
            return true;
        }
        if ((viewportHint instanceof InitialViewportHint) && (viewportHint2 instanceof FixedViewportHint)) {
            return false;
        }
        return (viewportHint.originalPageOffsetFirst == viewportHint2.originalPageOffsetFirst && viewportHint.originalPageOffsetLast == viewportHint2.originalPageOffsetLast && viewportHint2.measure(legacy) <= viewportHint.measure(legacy)) ? false : true;
    }

    // UTF-8 continuation bytes lie in 0x80..0xBF, i.e. -128..-65 as signed bytes
    public static boolean isNotContinuationByte(byte b) {
        // Both ASCII and lead bytes return true.
        return b > -65;
    }
}
