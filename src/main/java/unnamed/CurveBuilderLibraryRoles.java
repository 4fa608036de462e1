/*
 * Builds a CurveResult from the segments of a SegmentSource. It gathers every item's segments into
 * one flat list in order and measures each one through point2.computeDeviation. The running sums
 * become a curve normalised by the total. Each marked item is paired with the curve position at
 * the middle of its middle segment. point2, the marked positions, the flat segment list and the
 * curve all go into the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Dead method of CurveBuilder moved out of it, lines unchanged: a copy of androidx.graphics.shapes
// MeasuredPolygon internals that nothing in the project calls. Kept out of the build.
abstract class CurveBuilderLibraryRoles {
    /**
     * Flattens the segments of all items into one list and sums their measured values into
     * cumulative offsets. It then scales the offsets and places each marked item at the midpoint
     * of its middle segment. Returns null if any measured value is negative.
     */
    public static CurveResult buildSegments(Point2 point2, SegmentSource segmentSource) {
        segmentSource.getClass();
        // arrayList collects every segment in order, and arrayList2 pairs each marked item with
        // the flat index of its middle segment.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        List list = segmentSource.items;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Items keep their order and each item's segments keep theirs, so flat indices follow
            // that nesting.
            ItemTransformList item = (ItemTransformList) list.get(i);
            int size2 = item.items.size();
            for (int i2 = 0; i2 < size2; i2++) {
                // Records the flat index of a marked item's middle segment. With 5 segments this
                // is the item's third segment (5 / 2 = 2).
                if ((item instanceof MarkedItemTransform) && i2 == item.items.size() / 2) {
                    // The index is taken before this segment is added, so it points at this
                    // segment. If 4 segments were already collected, the index is 4.
                    arrayList2.add(new AccountKey(item, Integer.valueOf(arrayList.size())));
                }
                arrayList.add(item.items.get(i2));
            }
        }
        List offsets;
        int count = StringUtils.n(arrayList, 9);
        // When count is zero, the offsets hold only the starting 0.
        if (count == 0) {
            offsets = ListUtils.g(Float.valueOf(0.0f));
        } else {
            ArrayList arrayList3 = new ArrayList(count + 1);
            arrayList3.add(Float.valueOf(0.0f));
            int size3 = arrayList.size();
            float f2 = 0.0f;
            int i3 = 0;
            while (i3 < size3) {
                Object segment = arrayList.get(i3);
                i3++;
                float measured = point2.computeDeviation((PathData) segment);
                // The negated comparison also rejects NaN, because NaN >= 0 is false.
                if (!(measured >= 0.0f)) {
                    Logger2.o("Measured cubic is expected to be greater or equal to zero");
                    // A single bad segment makes the whole result null, and no partial curve is
                    // returned.
                    return null;
                }
                // Offsets are running sums. Measured values 1, 2 and 0.5 give offsets 0, 1, 3 and
                // 3.5.
                float f3 = f2 + measured;
                arrayList3.add(Float.valueOf(f3));
                f2 = f3;
            }
            offsets = arrayList3;
        }
        float total = ((Number) CollectionUtils.F(offsets)).floatValue();
        FloatCurve floatCurve = new FloatCurve(offsets.size());
        int size4 = offsets.size();
        for (int i4 = 0; i4 < size4; i4++) {
            // Each offset is divided by total. With total 3, an offset of 1.5 becomes 0.5. A zero
            // total turns every entry into NaN.
            floatCurve.a(((Number) offsets.get(i4)).floatValue() / total);
        }
        ActionSource arrayList4 = ListUtils.d();
        int size5 = arrayList2.size();
        for (int i5 = 0; i5 < size5; i5++) {
            int intValue = ((Number) ((AccountKey) arrayList2.get(i5)).b).intValue();
            float start = floatCurve.b(intValue);
            // Averages the curve values at intValue and intValue + 1, so 0.2 and 0.4 give 0.3.
            float middle = (floatCurve.b(intValue + 1) + start) / 2.0f;
            arrayList4.add(new ProgressableFeature(middle, (ItemTransformList) ((AccountKey) arrayList2.get(i5)).a));
        }
        return new CurveResult(point2, ListUtils.c(arrayList4), arrayList, floatCurve);
    }
}
