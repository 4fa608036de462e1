/*
 * An abstract set of drag callbacks over Views. Subclasses must decide capture, react to position
 * changes, clamp the horizontal position and handle release. The other hooks default to doing
 * nothing or returning 0. The class also holds a static helper that reads a camera's dynamic-range
 * profiles on API 33 and higher and otherwise falls back to StandardDynamicRanges.DEFAULT.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.view.View;

public abstract class ViewDragCallback {

    public abstract boolean tryCaptureView(View view, int i);

    public abstract void onViewPositionChanged(View child, int left, int top, int dx, int dy);

    public abstract int clampViewPositionHorizontal(View child, int left);

    /**
     * Both drag-range methods return 0 unless a subclass overrides them.
     */
    public int getVerticalDragRange(View child) {
        return 0;
    }

    public int getHorizontalDragRange(View child, int direction) {
        return 0;
    }

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public void onViewDragStateChanged(int state) {
    }

    /**
     * Takes no index argument and returns 0 unless overridden.
     */
    public int getOrderedChildIndex() {
        return 0;
    }

    public void onEdgeTouched(int edgeFlags) {
    }

    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
    }

    /**
     * Returns the dynamic ranges reported by the camera on API 33 and higher, or the default set when none are reported.
     *
     * @param characteristics the {@link ConfigurableInterface} of a camera
     * @return the available dynamic range profiles supported by the camera device
     */
    public static TaggedHelper getDynamicRanges(ConfigurableInterface characteristics) {
        int sdkInt = Build.VERSION.SDK_INT;
        TaggedHelper dynamicRanges = null;
        // The key and the DynamicRangeProfiles type exist only from API 33, so they are touched
        // only behind this guard.
        if (sdkInt >= 33) {
            CameraCharacteristics.Key<DynamicRangeProfiles> key =
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES;
            // The argument is cast to CameraMetadataReader; any other ConfigurableInterface
            // implementation throws ClassCastException here.
            DynamicRangeProfiles api33DynamicRangeProfiles =
                    (DynamicRangeProfiles) ((CameraMetadataReader) characteristics)
                            .get(key);
            if (api33DynamicRangeProfiles != null) {
                if (sdkInt < 33) {
                    LogUtils.warn($StringFormatterInit.concat(sdkInt,
                            "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher. is not supported on API ",
                            " (requires API 33)"));
                    return null;
                }
                // The platform profiles are wrapped in CameraDynamicRangeProfiles and then in a
                // TaggedHelper with tag 22.
                dynamicRanges = new TaggedHelper(
                        new CameraDynamicRangeProfiles(api33DynamicRangeProfiles), (byte) 22);
            }
        }
        // Below API 33, or when the camera reports no profiles, the default set is returned
        // instead of null.
        if (dynamicRanges == null) {
            return StandardDynamicRanges.DEFAULT;
        }
        return dynamicRanges;
    }
}
