/*
 * Works out high-speed video frame-rate ranges for a camera from its stream configuration map.
 * Four lazy values are built from CameraValueSupplier instances keyed 0 to 3 over this provider,
 * so camera data is read on first use. filterRanges checks the entry count and uniformity of its
 * input, looks up ranges for the first entry as a Size, and with two entries keeps only ranges
 * that Preconditions4.isValid accepts. intersectLists is a standalone helper, and
 * HIGH_SPEED_FPS_RANGE is the fixed 120-120 range.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FpsRangeProvider {
    public static final Range HIGH_SPEED_FPS_RANGE;
    public final ConfigurableInterface cameraInfo;
    public final LazyValue2 highSpeedMap;
    public final LazyValue2 highSpeedSizes;
    public final LazyValue2 ranges;
    public final LazyValue2 sizeMap;


    public FpsRangeProvider(ConfigurableInterface cameraInfo) {
        CameraValueSupplier supplier1;
        this.cameraInfo = cameraInfo;
        supplier1 = new CameraValueSupplier(this, (byte) 0);
        this.ranges = new LazyValue2(supplier1);
        supplier1 = new CameraValueSupplier(this, (byte) 1);
        this.sizeMap = new LazyValue2(supplier1);
        supplier1 = new CameraValueSupplier(this, (byte) 2);
        this.highSpeedMap = new LazyValue2(supplier1);
        supplier1 = new CameraValueSupplier(this, (byte) 3);
        this.highSpeedSizes = new LazyValue2(supplier1);
    }

    // Keeps only the elements that are present in every list.
    public static List intersectLists(List lists) {
        List first;
        // An empty input yields the shared empty list, not a new mutable list.
        if (lists.isEmpty()) {
            return (List)EmptyList.INSTANCE;
        } else {
            first = (List) lists.get(0);
            // The first list is copied so that retainAll leaves the caller's list unchanged;
            // [[1,2,3],[2,3],[3,4]] narrows to [2,3] and then to [3].
            List common = CollectionUtils.toArrayList((Collection)first);
            Iterator iterator = CollectionUtils.tail((Iterable)lists, 1).iterator();

            while(iterator.hasNext()) {
                List other = (List)iterator.next();
                common.retainAll((Collection)other);
            }

            return common;
        }
    }

    public final Range[] filterRanges(List ranges) {
        int count = ranges.size();
        boolean countSupported;
        // Only one or two entries are accepted; zero or three or more give null.
        if (1 <= count && count < 3) {
            countSupported = true;
        } else {
            countSupported = false;
        }

        if (!countSupported) {
            return null;
        } else if (CollectionUtils.distinct(CollectionUtils.flatten((Iterable)ranges)).size() != 1) {
            return null;
        } else {
            Object empty = null;
            List fpsRanges = this.getFpsRangesFor((Size)ranges.get(0));
            Object candidates = fpsRanges;
            // An empty lookup becomes null, so the caller gets null rather than an empty array.
            if (((Collection)fpsRanges).isEmpty()) {
                candidates = empty;
            }

            if (candidates == null) {
                return null;
            } else {
                // With two entries each range is checked on its lower and upper bound; the
                // returned array may be empty if none pass.
                if (ranges.size() == 2) {
                    Iterable<Range> source = (Iterable<Range>)candidates;
                    Collection<Range> matching = new ArrayList<>();
                    Iterator iterator = source.iterator();

                    while(iterator.hasNext()) {
                        Range range = (Range)iterator.next();
                        if (Preconditions4.isValid(range.getLower(), range.getUpper())) {
                            matching.add(range);
                        }
                    }

                    candidates = matching;
                }

                return (Range[])((Collection)candidates).toArray(new Range[0]);
            }
        }
    }

    public final List getFpsRangesFor(Size size) {
        Object result;
        Range[] fpsRanges;
        // Any Throwable from the lookup, including an unsupported size, is wrapped as a Failure
        // and then ends as an empty list.
        try {
            CameraCharacteristicsHolder holder = (CameraCharacteristicsHolder)this.highSpeedMap.getValue();
            StreamConfigurationMap map = (StreamConfigurationMap) holder.streamConfigMap.value;
            if (map != null) {
                result = map.getHighSpeedVideoFpsRangesFor(size);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = new Failure(e);
        }

        if (result instanceof Failure) {
            result = null;
        }

        if (result != null) {
            fpsRanges = (Range[])result;
        } else {
            fpsRanges = null;
        }

        List list;
        if (fpsRanges != null) {
            // Duplicate ranges are removed before the list is returned.
            list = CollectionUtils.distinct(ArrayUtils2.asList((Object[])fpsRanges));
        } else {
            list = null;
        }

        if (list == null) {
            list = (List)EmptyList.INSTANCE;
        }

        return list;
    }

    static {
        Integer fps = 120;
        HIGH_SPEED_FPS_RANGE = new Range(fps, fps);
    }
}
