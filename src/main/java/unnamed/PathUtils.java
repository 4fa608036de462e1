package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PathUtils {
    public static String tag(String str) {
        return ArrayUtils.concat("SecurityComp10201304: ", str);
    }

    public static void logError(String tag, String message) {
        Log.e(tag(tag), message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag(tag), message);
    }

    // Maps every shape of the path to the closest candidate, walking the candidates cyclically in order.
    public static final ArrayList nearestNeighbourPath(ActionSource path, ActionSource candidates) {
        SteppedIntRange range;
        int candidate;
        float bestDistance;
        Iterator indexIterator = ListUtils.indices(candidates).iterator();
        HasNextIterator hasNextIterator = (HasNextIterator) indexIterator;

        // With no candidates, this logs noSuchElement and returns null.
        if (!hasNextIterator.hasNext) {
            ErrorLogger.noSuchElement();
            return null;
        }

        // The first path shape is matched against every candidate. On equal distances the earlier
        // index is kept, because only strictly smaller distances replace it.
        int nearestIndex = ((BaseIntIterator) indexIterator).nextInt();
        if (hasNextIterator.hasNext) {
            bestDistance = PathUtils.centerDistanceSquared(((ProgressableFeature) path.get(0)).shape, ((ProgressableFeature) candidates.get(nearestIndex)).shape);
            do {
                candidate = ((BaseIntIterator) indexIterator).nextInt();
                float distance = PathUtils.centerDistanceSquared(((ProgressableFeature) path.get(0)).shape, ((ProgressableFeature) candidates.get(candidate)).shape);
                if (Float.compare(bestDistance, distance) <= 0) continue;
                nearestIndex = candidate;
                bestDistance = distance;
            } while (hasNextIterator.hasNext);
        }

        int pathSize = path.getSize();
        int candidateCount = candidates.getSize();
        ArrayList nearestNeighbour = ListUtils.arrayListOf(new ProgressableFeature[]{(ProgressableFeature) candidates.get(nearestIndex)});
        int currentIndex = nearestIndex;

        for (int pathIndex = 1; pathIndex < pathSize; ++pathIndex) {
            // Each later shape searches upward from just past the last pick. The bound is
            // nearestIndex minus the shapes still to place, lifted by candidateCount when it is
            // not past currentIndex. Example: with 10 candidates, 4 shapes and a first pick of 2,
            // the bound is 2-3 = -1, lifted to 9.
            candidate = nearestIndex - (pathSize - pathIndex);
            if (candidate <= currentIndex) {
                candidate += candidateCount;
            }

            range = new SteppedIntRange(currentIndex + 1, candidate, 1);
            indexIterator = range.iterator();
            hasNextIterator = (HasNextIterator) indexIterator;

            // An empty search window ends the whole mapping with null.
            if (!hasNextIterator.hasNext) {
                ErrorLogger.noSuchElement();
                return null;
            }

            currentIndex = ((BaseIntIterator) indexIterator).nextInt();
            if (hasNextIterator.hasNext) {
                bestDistance = PathUtils.centerDistanceSquared(((ProgressableFeature) path.get(pathIndex)).shape, ((ProgressableFeature) candidates.get(currentIndex % candidateCount)).shape);
                do {
                    candidate = ((BaseIntIterator) indexIterator).nextInt();
                    float distance = PathUtils.centerDistanceSquared(((ProgressableFeature) path.get(pathIndex)).shape, ((ProgressableFeature) candidates.get((int) (candidate % candidateCount))).shape);
                    if (Float.compare(bestDistance, distance) <= 0) continue;
                    currentIndex = candidate;
                    bestDistance = distance;
                } while (hasNextIterator.hasNext);
            }

            // Indices past candidateCount wrap back to the start through the modulo.
            nearestNeighbour.add(candidates.get(currentIndex % candidateCount));
        }

        return nearestNeighbour;
    }

    /**
     * Squared distance between the midpoints of each list's first start point and last end point.
     * It skips the square root because it is only compared. Shapes on different layers get
     * Float.MAX_VALUE, so they lose to any same-layer candidate.
     */
    public static final float centerDistanceSquared(ItemTransformList itemTransformList1, ItemTransformList itemTransformList2) {
        List<PathData> list1 = itemTransformList1.items;
        List<PathData> list2 = itemTransformList2.items;

        if (itemTransformList1 instanceof LayeredTransformList && itemTransformList2 instanceof LayeredTransformList) {
            LayeredTransformList layered1 = (LayeredTransformList) itemTransformList1;
            LayeredTransformList layered2 = (LayeredTransformList) itemTransformList2;
            if (layered1.layer != layered2.layer) {
                return Float.MAX_VALUE;
            }
        }

        float firstX = ((PathData) CollectionUtils.first(list1)).coords[0];
        float lastX = ((PathData) CollectionUtils.last(list1)).endX();
        float centerX1 = (firstX + lastX) / 2.0f;
        float firstY = ((PathData) CollectionUtils.first(list1)).coords[1];
        float lastY = ((PathData) CollectionUtils.last(list1)).endY();
        float centerY1 = (firstY + lastY) / 2.0f;

        float firstX2 = ((PathData) CollectionUtils.first(list2)).coords[0];
        float lastX2 = ((PathData) CollectionUtils.last(list2)).endX();
        float centerX2 = (firstX2 + lastX2) / 2.0f;
        float firstY2 = ((PathData) CollectionUtils.first(list2)).coords[1];
        float lastY2 = ((PathData) CollectionUtils.last(list2)).endY();
        float centerY2 = (firstY2 + lastY2) / 2.0f;

        float deltaX = centerX1 - centerX2;
        float deltaY = centerY1 - centerY2;
        return (deltaX * deltaX) + (deltaY * deltaY);
    }
}
