/*
 * Reads a camera's exposure compensation range and step from its characteristics and decides
 * whether compensation is supported, fixing all three at construction. The range falls back to
 * ExposureDefaults.DEFAULT_RANGE when the camera reports none. The step is read only when
 * compensation is supported. The request and listener fields start null and are not set here.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Rational;

public final class ExposureCompensation {
    public final CaptureCallbacks exposureSettings;
    public final Range compensationRange;
    public final Rational compensationStep;
    public final boolean compensationSupported;
    public final CameraInfoHolder cameraInfo;
    public BiometricController exposureRequest;
    public AutoExposureMonitor exposureListener;

    public ExposureCompensation(TradeLinkPair cameraCharacteristics, CaptureCallbacks exposureState,
            CameraInfoHolder cameraInfo) {
        // Calling getClass() on each argument throws NullPointerException on a null argument
        // before any field is set.
        cameraCharacteristics.getClass();
        exposureState.getClass();
        cameraInfo.getClass();
        this.exposureSettings = exposureState;
        this.cameraInfo = cameraInfo;

        CharacteristicsSource characteristics = cameraCharacteristics.characteristics;
        CameraCharacteristics.Key<Range<Integer>> rangeKey = CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE;
        Object compensationRange = ExposureDefaults.DEFAULT_RANGE;
        CharacteristicsReader reader = (CharacteristicsReader) characteristics;
        Object value = reader.get(rangeKey);
        if (value != null) {
            compensationRange = value;
        }
        compensationRange.getClass();

        this.compensationRange = (Range) compensationRange;
        Object upper = this.compensationRange.getUpper();
        boolean supported;
        // Either bound equal to 0 means unsupported: [0, 0] and [0, 6] give false, while [-12, 12]
        // gives true.
        if (upper != null && ((Integer) upper).intValue() == 0) {
            supported = false;
        } else {
            upper = this.compensationRange.getLower();
            supported = upper == null || ((Integer) upper).intValue() != 0;
        }
        this.compensationSupported = supported;

        Rational compensationStep;
        if (!supported) {
            compensationStep = Rational.ZERO;
            compensationStep.getClass();
        } else {
            CameraCharacteristics.Key<Rational> stepKey = CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP;
            Object step = reader.get(stepKey);
            // When compensation is supported, a missing step value throws NullPointerException
            // here.
            step.getClass();
            compensationStep = (Rational) step;
        }

        this.compensationStep = compensationStep;
    }
}
