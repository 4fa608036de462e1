/*
 * Builds a list of filters in one of two unrelated ways. From two shapes, it pairs the start
 * shape's cubic curves with the end shape's so that each pair covers the same progress span. From
 * a set of state trackers, it builds constraint controllers for background work. For shapes, the
 * constructor matches corner features into progress pairs, rotates the end shape so its curves
 * begin where start progress 0 maps, then walks both curve lists, cutting curves at shared
 * boundaries. combinedFilter casts every entry to ConstraintChecker, so it needs the tracker form.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class NetworkRequestFilter {

    // Either matched cubic pairs (shape constructor) or constraint controllers (tracker constructor)
    public final ArrayList filters;

    public NetworkRequestFilter(ShapeInput start, ShapeInput end) {
        // Each shape is split into cubic segments and features, measured around its own center
        // point.
        ShapeSegments startList = CurveBuilder.buildSegments(new Point2(start.centerX, start.centerY), start);
        ShapeSegments endList = CurveBuilder.buildSegments(new Point2(end.centerX, end.centerY), end);

        ActionSource startFeatures = startList.features;
        ActionSource endFeatures = endList.features;

        // Only corner features take part in the matching
        ActionSource startCornersBuilder = ListUtils.builder();
        int startCount = startFeatures.count();
        for (int i = 0; i < startCount; i++) {
            if (((ProgressableFeature) startFeatures.get(i)).feature instanceof CornerFeature) {
                startCornersBuilder.add(startFeatures.get(i));
            }
        }
        ActionSource startCorners = ListUtils.build(startCornersBuilder);
        ActionSource endCornersBuilder = ListUtils.builder();
        int endCount = endFeatures.count();
        for (int i = 0; i < endCount; i++) {
            if (((ProgressableFeature) endFeatures.get(i)).feature instanceof CornerFeature) {
                endCornersBuilder.add(endFeatures.get(i));
            }
        }
        ActionSource endCorners = ListUtils.build(endCornersBuilder);

        // The longer corner list is matched against the shorter one
        AccountKey pairedFeatures;
        // match(shorter, longer) returns an entry list for the longer side. That list is stored in
        // the longer side's slot, so first always holds start features and second holds end
        // features. On equal counts, start counts as the shorter side.
        if (startCorners.count() > endCorners.count()) {
            ArrayList matched = FeatureMatcher.match(endCorners, startCorners);
            pairedFeatures = new AccountKey(matched, endCorners);
        } else {
            ArrayList matched = FeatureMatcher.match(startCorners, endCorners);
            pairedFeatures = new AccountKey(startCorners, matched);
        }
        List paddedStartFeatures = (List) pairedFeatures.first;
        List paddedEndFeatures = (List) pairedFeatures.second;

        ActionSource featurePairsBuilder = ListUtils.builder();
        int numphase = paddedStartFeatures.size();
        // Stops at the shorter list if the two sizes still differ.
        for (int i = 0; i < numphase && i != paddedEndFeatures.size(); i++) {
            // Each pair is the start progress and end progress of one matched corner.
            Float startFeatureProgress = ((ProgressableFeature) paddedStartFeatures.get(i)).progress;
            Float endFeatureProgress = ((ProgressableFeature) paddedEndFeatures.get(i)).progress;
            featurePairsBuilder.add(new AccountKey(startFeatureProgress, endFeatureProgress));
        }

        ActionSource featurePairs = ListUtils.build(featurePairsBuilder);
        AccountKey[] pairArray;
        // PathPair splits the pairs into two parallel float sequences that act as a progress
        // mapping between the two shapes.
        PathPair r = new PathPair(Arrays.copyOf(pairArray = (AccountKey[]) featurePairs.toArray(new AccountKey[0]), pairArray.length));
        FloatMapping startValues = r.sourceValues;
        FloatMapping endValues = r.targetValues;

        // cuttingPoint is the end-shape progress that start progress 0 maps to. For example, if
        // start 0.0 pairs with end 0.25, the end shape is rotated by 0.25.
        float cuttingPoint = Checks3.interpolate(startValues, endValues, 0.0f);
        ArrayList segments = endList.cubics;

        // A value outside [0, 1], or NaN, fails through Logger2.fail. The throw below is reached
        // only if fail returns.
        if (!(0.0f <= cuttingPoint) || !(cuttingPoint <= 1.0f)) {
            Logger2.fail("Cutting point is expected to be between 0 and 1");
            throw null;
        }

        // Rotate the end shape so that its cubics begin at the cutting point
        if (!(cuttingPoint < 1.0E-4f)) {
            int segmentCount = segments.size();
            int i2 = 0;
            int index = 0;
            // Finds the first segment whose [startProgress, endProgress] range contains
            // cuttingPoint; i2 is its index.
            while (true) {
                if (index >= segmentCount) {
                    i2 = -1;
                    break;
                }
                Object nextIndex = segments.get(index);
                index++;
                CubicSegment cubicSegment = (CubicSegment) nextIndex;
                float start2 = cubicSegment.startProgress;
                if (cuttingPoint <= cubicSegment.endProgress && start2 <= cuttingPoint) {
                    break;
                }
                i2++;
            }

            PathData[] firstCurves = new PathData[1];
            // Cutting splits that segment in two. The part after the cut opens the new list and
            // the part before it closes the list, so the curve count grows by one.
            AccountKey cuttedSegment = ((CubicSegment) segments.get(i2)).cutAt(cuttingPoint);
            CubicSegment first = (CubicSegment) cuttedSegment.first;
            firstCurves[0] = ((CubicSegment) cuttedSegment.second).cubic;

            ArrayList newCurves = ListUtils.mutableListOf(firstCurves);

            int curvesLength = segments.size();
            for (int i3 = 1; i3 < curvesLength; i3++) {
                // The remaining segments follow in wrap-around order. With 4 segments and i2 = 2,
                // the order is 3, 0, 1.
                newCurves.add(((CubicSegment) segments.get((i3 + i2) % segments.size())).cubic);
            }

            newCurves.add(first.cubic);

            // The new list has one more curve than before, so it needs segments.size()+2
            // boundaries: 0, each curve's end shifted by cuttingPoint modulo 1, then 1. For
            // example, an end of 0.5 with a cut at 0.25 becomes 0.25.
            FloatMapping newProgresses = new FloatMapping(segments.size() + 2);
            int progressCount = segments.size() + 2;
            for (int i4 = 0; i4 < progressCount; i4++) {
                newProgresses.add(i4 == 0 ? 0.0f
                        : i4 == segments.size() + 1 ? 1.0f
                        : VectorMath2.floatMod(((CubicSegment) segments.get((i2 + i4 - 1) % segments.size())).endProgress - cuttingPoint, 1.0f));
            }

            ActionSource e2 = ListUtils.builder();
            int numfeatures = endFeatures.count();
            for (int i5 = 0; i5 < numfeatures; i5++) {
                // Feature progresses are shifted by the same cuttingPoint modulo 1, so they stay
                // aligned with the rotated curves.
                e2.add(new ProgressableFeature(
                        VectorMath2.floatMod(((ProgressableFeature) endFeatures.get(i5)).progress - cuttingPoint, 1.0f),
                        ((ProgressableFeature) endFeatures.get(i5)).feature));
            }
            ActionSource features = ListUtils.build(e2);

            // The rotated end shape replaces endList and keeps its measurer.
            endList = new ShapeSegments(endList.measurer, features, newCurves, newProgresses);
        }
        // Setup final list
        ArrayList filersList = new ArrayList<>();

        // Walks both cubic lists in parallel. Each step emits one pair and cuts whichever current
        // cubic extends past the shared boundary.
        CubicSegment firstCubic = (CubicSegment) CollectionUtils.getOrNull(0, startList);
        CubicSegment secondCubic = (CubicSegment) CollectionUtils.getOrNull(0, endList);
        int newCubicIdx = 1;
        int nextStartCubicIdx = 1;
        while (true) {
            // Returns only when both lists run out on the same step. If one runs out first,
            // Logger2.fail reports the mismatch.
            if (firstCubic == null) {
                if (secondCubic == null) {
                    this.filters = filersList;
                    return;
                }
                break;
            }
            if (secondCubic == null) {
                break;
            }
            float endPhase;
            // The last cubic of each list is treated as ending at exactly 1.0.
            if (nextStartCubicIdx == startList.cubics.size()) {
                endPhase = 1.0f;
            } else {
                endPhase = firstCubic.endProgress;
            }
            float end2;
            if (newCubicIdx == endList.cubics.size()) {
                end2 = 1.0f;
            } else {
                // The end cubic's progress is shifted back by cuttingPoint and mapped into
                // start-shape progress, so both ends are compared on the same scale.
                end2 = Checks3.interpolate(endValues, startValues, VectorMath2.floatMod(secondCubic.endProgress + cuttingPoint, 1.0f));
            }

            float minEnd = Math.min(endPhase, end2);
            // Adds a tolerance of 1e-6. A cubic that ends within it of the shared boundary is
            // taken whole rather than cut: endPhase 0.5000005 against minEnd 0.5 is not cut.
            float end3 = 1.0E-6f + minEnd;

            AccountKey nextStart;
            if (endPhase > end3) {
                // The start cubic extends further, so it is cut at minEnd and its remainder
                // becomes the next current cubic.
                nextStart = firstCubic.cutAt(minEnd);
            } else {
                // Otherwise the whole cubic is used, and the next one in the list becomes current,
                // or null past the end.
                Object following = CollectionUtils.getOrNull(nextStartCubicIdx, startList);
                nextStart = new AccountKey(firstCubic, following);
                nextStartCubicIdx++;
            }

            CubicSegment start4 = (CubicSegment) nextStart.first;
            firstCubic = (CubicSegment) nextStart.second;

            AccountKey nextEnd;
            if (end2 > end3) {
                // The cut point is mapped from start scale to end scale and shifted by
                // cuttingPoint to match the rotated end shape's progress.
                nextEnd = secondCubic.cutAt(VectorMath2.floatMod(Checks3.interpolate(startValues, endValues, minEnd) - cuttingPoint, 1.0f));
            } else {
                Object following = CollectionUtils.getOrNull(newCubicIdx, endList);
                nextEnd = new AccountKey(secondCubic, following);
                newCubicIdx++;
            }

            CubicSegment end4 = (CubicSegment) nextEnd.first;
            secondCubic = (CubicSegment) nextEnd.second;

            // Each pair holds a start cubic and an end cubic covering the same progress span.
            filersList.add(new AccountKey(
                    start4.cubic,
                    end4.cubic
            ));
        }
        Logger2.fail("Expected both Polygon's Cubic to be fully matched");
        throw null;
    }

    /**
     * Keeps the checkers that match workItem and tracks each one against the item's constraints.
     * It then merges the resulting flows with PartialFunction mode 8 and emits only when the
     * merged value changes. With no matching checker, an empty array is merged.
     */
    public final DataSource combinedFilter(WorkItem workItem) {
        ArrayList newFilters = new ArrayList<>();

        ArrayList iterableFilters = this.filters;
        int size = iterableFilters.size();
        int i = 0;
        while (i < size) {
            Object x = iterableFilters.get(i);
            i++;
            if (((ConstraintChecker) x).matches(workItem)) {
                newFilters.add(x);
            }
        }

        // Initial capacity equals the number of matching checkers, since newFilters is a
        // Collection.
        ArrayList flows = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(newFilters, 10));
        int filterCount = newFilters.size();
        int i1 = 0;
        while (i1 < filterCount) {
            Object itObj = newFilters.get(i1);
            i1++;
            flows.add(((ConstraintChecker) itObj).track(workItem.constraints));
        }
        DataSource[] flow3 = (DataSource[]) ((Collection) CollectionUtils.toList(flows)).toArray(new DataSource[0]);
        return FlowFactory.distinctUntilChanged(new PartialFunction(flow3, (byte) 8));
    }

    /**
     * Builds constraint controllers from the trackers held by networkState. The first three
     * JobConstraints, with codes 0, 1 and 4, are always present; the network controllers added
     * after them depend on the API level.
     */
    public NetworkRequestFilter(AuthManager networkState) {
        String tag = NetworkConstants.TAG;
        BroadcastStateTracker client = (BroadcastStateTracker) networkState.client;
        NetworkStateTracker store = (NetworkStateTracker) networkState.store;
        JobConstraint clientConstraint = new JobConstraint(client, (byte) 0);
        BatteryStateTracker paint = (BatteryStateTracker) networkState.paint;
        JobConstraint paintConstraint = new JobConstraint(paint, (byte) 1);
        BroadcastStateTracker pending = (BroadcastStateTracker) networkState.pending;
        ArrayList constraints = ListUtils.mutableListOf(new ConstraintChecker[]{clientConstraint, paintConstraint, new JobConstraint(pending, (byte) 4)});

        // On API 28 and later, one NetworkConstraintController backed by the system
        // ConnectivityManager is added. Older versions get four store-based network controllers
        // instead.
        if (Build.VERSION.SDK_INT >= 28) {
            Object systemService = ((Context) networkState.helper).getSystemService("connectivity");
            ConnectivityManager manager = (ConnectivityManager) systemService;
            NetworkConstraintController constraint = new NetworkConstraintController(manager);
            constraints.add(constraint);
        }
        else {
            constraints.addAll((Collection) ListUtils.listOf(new BaseConstraintController[]{new JobConstraint(store, (byte) 2), new JobConstraint(store, (byte) 3),
                    new NetworkNotRoamingController(store), new LogTag(store)}));
        }
        this.filters = constraints;
    }

}
