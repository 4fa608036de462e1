/*
 * Wraps a camera2 CaptureFailure and copies its reason and image-captured flag at construction, so
 * later reads return the stored values. unwrapAs gives back the raw CaptureFailure only when asked
 * for exactly that class reference, and null otherwise. The ChannelState argument is not stored.
 */
package unnamed;

import android.hardware.camera2.CaptureFailure;

public final class CaptureFailureResult implements ConnectionState3 {
    public final CaptureFailure captureFailure;
    public final int reason;
    public final boolean imageCaptured;

    public CaptureFailureResult(ChannelState channelState, CaptureFailure captureFailure) {
        this.captureFailure = captureFailure;
        captureFailure.getFrameNumber();
        this.reason = captureFailure.getReason();
        this.imageCaptured = captureFailure.wasImageCaptured();
    }

    @Override
    public final Object unwrapAs(ModelSpec clazz) {
        // The comparison uses equals on the class reference, so a request for a supertype or any
        // other class gets null.
        if (clazz.equals(ClassReference2.of(CaptureFailure.class))) {
            return this.captureFailure;
        }
        return null;
    }

    @Override
    public final boolean wasImageCaptured() {
        return this.imageCaptured;
    }

    @Override
    public final int getReason() {
        return this.reason;
    }
}
