/*
 * Immutable value that holds a crop rectangle, two rotation values, a camera-transform flag, a
 * sensor-to-buffer Matrix and a mirroring flag, with equals, hashCode and toString built field by
 * field.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public final class TransformationInfo {
    public final Rect cropRect;
    public final int rotationDegrees;
    public final int targetRotation;
    public final boolean hasCameraTransform;
    public final Matrix sensorToBufferTransform;
    public final boolean mirroring;

    public TransformationInfo(
            Rect cropRect,
            int rotationDegrees,
            int targetRotation,
            boolean hasCameraTransform,
            Matrix sensorToBufferTransform,
            boolean mirroring) {
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.targetRotation = targetRotation;
        this.hasCameraTransform = hasCameraTransform;
        // The constructor rejects a null matrix, so equals, hashCode and toString can call it
        // without checks.
        if (sensorToBufferTransform == null) {
            throw new NullPointerException("Null getSensorToBufferTransform");
        }
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.mirroring = mirroring;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof TransformationInfo) {
                TransformationInfo other = (TransformationInfo) o;
                // Two instances are equal only when all six fields match; the rect and the matrix
                // compare with their own equals, the rest by value.
                if (cropRect.equals(other.cropRect) && rotationDegrees == other.rotationDegrees
                        && targetRotation == other.targetRotation && hasCameraTransform == other.hasCameraTransform
                        && sensorToBufferTransform.equals(other.sensorToBufferTransform) && mirroring == other.mirroring) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from cropRect's hash XORed with 0xf4243, which equals 1000003. For each later
        // field it multiplies by 1000003 and XORs in that field's hash; booleans count as 1231 for
        // true and 1237 for false, as in Boolean.hashCode. Overflow wraps around in int
        // arithmetic.
        return (((((cropRect.hashCode() ^ 0xf4243) * 1000003 ^ rotationDegrees) * 1000003 ^ targetRotation) * 1000003
                ^ (hasCameraTransform ? 1231 : 1237)) * 1000003
                ^ sensorToBufferTransform.hashCode()) * 1000003 ^ (mirroring ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "TransformationInfo{getCropRect=" + cropRect + ", getRotationDegrees=" + rotationDegrees
                + ", getTargetRotation=" + targetRotation + ", hasCameraTransform=" + hasCameraTransform
                + ", getSensorToBufferTransform=" + sensorToBufferTransform + ", isMirroring=" + mirroring + "}";
    }
}
