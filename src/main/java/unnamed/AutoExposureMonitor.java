/*
 * Completes the BiometricController target with 0 once a camera capture result shows auto-exposure
 * settled with zero exposure compensation.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

public final class AutoExposureMonitor implements Listener {
    public final BiometricController target;

    public AutoExposureMonitor(BiometricController biometricController) {
        this.target = biometricController;
    }

    @Override
    public final void onCaptureCompleted(ChannelState channelState, long j, Record record) {
        CaptureResult.Key key = CaptureResult.CONTROL_AE_STATE;
        key.getClass();
        CaptureResultHolder holder = (CaptureResultHolder) (record).payload;
        holder.getClass();
        Integer num = (Integer) holder.captureResult.get(key);
        CaptureResult.Key key2 = CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION;
        key2.getClass();
        ((CaptureResultHolder) (record).payload).getClass();
        Integer num2 = (Integer) ((CaptureResultHolder) (record).payload).captureResult.get(key2);
        Integer num3 = 0;

        // With both keys present, completion needs AE state CONVERGED (2), LOCKED (3) or
        // FLASH_REQUIRED (4) and a compensation of 0. Any other frame returns without completing.
        if (num != null && num2 != null) {
            int intValue = num.intValue();
            if ((intValue != 2 && intValue != 3 && intValue != 4) || num2.intValue() != 0) {
                return;
            }

            this.target.complete(num3);
            return;
        }

        // With no AE state reported, a compensation of 0 is enough. A missing compensation never
        // completes.
        boolean shouldUpdateExposure = num2 != null && num2.intValue() == 0;
        if (shouldUpdateExposure) {
            this.target.complete(num3);
        }
    }
}
