/*
 * Viewport hint variant whose only addition is a multi-line debug string of the four inherited
 * counters.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class InitialViewportHint extends ViewportHint {
    public InitialViewportHint(int presentedItemsBefore, int presentedItemsAfter, int originalPageOffsetFirst, int originalPageOffsetLast) {
        super(presentedItemsBefore, presentedItemsAfter, originalPageOffsetFirst, originalPageOffsetLast);
    }

    @Override
    public final String toString() {
        // trimMargin strips each line's leading whitespace up to and including "|", giving
        // "ViewportHint.Initial(", then four indented "name=value," lines, then ")".
        return StringsKt.trimMargin("ViewportHint.Initial(\n            |    presentedItemsBefore=" + presentedItemsBefore
                + ",\n            |    presentedItemsAfter=" + presentedItemsAfter + ",\n            |    originalPageOffsetFirst=" + originalPageOffsetFirst
                + ",\n            |    originalPageOffsetLast=" + originalPageOffsetLast + ",\n            |)", "|");
    }
}
