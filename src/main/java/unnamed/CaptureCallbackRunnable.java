/*
 * Captures the arguments of one camera capture callback so it can be replayed later as a Runnable,
 * where variant decides which method of the holder's delegate receives them.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class CaptureCallbackRunnable implements Runnable {
   // 0 reports the readout start, anything else the capture start
   public final byte variant;
   public final CaptureCallbackHolder callback;
   public final CameraCaptureSession session;
   public final CaptureRequest request;
   public final long timestamp;
   public final long frameNumber;

   public CaptureCallbackRunnable(CaptureCallbackHolder callback, CameraCaptureSession session, CaptureRequest request, long timestamp,
                                  long frameNumber, byte variant) {
      this.variant = variant;
      this.callback = callback;
      this.session = session;
      this.request = request;
      this.timestamp = timestamp;
      this.frameNumber = frameNumber;
   }

   @Override
   public final void run() {
      switch (this.variant) {
         case 0:
            this.callback.delegate.onReadoutStarted(this.session, this.request, this.timestamp, this.frameNumber);
            return;
         default:
            this.callback.delegate.onCaptureStarted(this.session, this.request, this.timestamp, this.frameNumber);
            return;
      }
   }
}
