/*
 * Reports a fixed zoom offset and speed of 1.0, and answers both enter and exit animator requests
 * with FlowFactory.of(Unit.INSTANCE). Apart from that, the request is ignored, except for a
 * getClass call that throws NullPointerException when it is null.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.List;
import kotlin.Unit;

public final class CameraZoomSupport implements ZoomSupport {
    public static final List supportedKeys = ArrayUtils.of(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

    @Override
    public final float getOffset() {
        return 1.0F;
    }

    @Override
    public final float getSpeed() {
        return 1.0F;
    }

    @Override
    public final Flow2 createEnterAnimator(ZoomRequest request) {
        request.getClass();
        return FlowFactory.of(Unit.INSTANCE);
    }

    @Override
    public final Flow2 createExitAnimator(ZoomRequest request) {
        request.getClass();
        return FlowFactory.of(Unit.INSTANCE);
    }
}
