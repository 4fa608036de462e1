/*
 * Captures a node's index and count plus an aspect ratio, then returns the configured target
 * resolution, turned to match the rotation between the target and the sensor.
 */
package unnamed;

import android.util.Rational;
import android.util.Size;

public final class CameraSizeResolver {
    public final Rational aspectRatio;
    public final int lensFacing;
    public final int sensorOrientation;
    public final boolean wide;

    public CameraSizeResolver(LayoutNode lifecycleOwner, Rational rational) {
        this.sensorOrientation = lifecycleOwner.getIndex();
        this.lensFacing = lifecycleOwner.getCount();
        this.aspectRatio = rational;
        // A null ratio counts as wide; 16/9 gives true and 3/4 gives false.
        this.wide = rational == null || rational.getNumerator() >= rational.getDenominator();
    }

    public final Size getRotatedSize(OutputConfig config) {
        int rotation = config.getTargetRotation(0);
        Size size = (Size) config.retrieveOption(OutputConfig.TARGET_RESOLUTION, null);
        if (size != null) {
            int degrees = RotationUtils.toDegrees(rotation);
            // A lensFacing equal to 1 is passed as the flag argument of relativeRotation.
            int relative = RotationUtils.relativeRotation(degrees, this.sensorOrientation, 1 == this.lensFacing);
            // A quarter turn swaps the sides, so 640x480 comes back as 480x640; without a target
            // resolution, null is returned.
            if (relative == 90 || relative == 270) {
                return new Size(size.getHeight(), size.getWidth());
            }
        }
        return size;
    }
}
