/*
 * Declares the camera operations a capture backend must provide: creating plain, reprocessable and
 * reprocess sessions, submitting single, burst and repeating requests, building requests from a
 * template or from an earlier total capture result, and closing. Most operations report success as
 * a boolean, and the request-building calls can throw CameraAccessException.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.List;

public interface CameraCaptureCallbacks extends CameraBase {
   boolean createSession(List outputs, SessionOpenCallback callback);

   boolean capture(CaptureBatch batch) throws CameraAccessException;

   void close();

   boolean createReprocessSession(OutputTarget target, ArrayList outputs, SessionStateCallback callback);

   boolean createReprocessableSession(InputConfiguration configuration, ArrayList outputs, SessionStateCallback callback);

   boolean submitBurst(ArrayList requests, SessionStateCallback callback);

   /**
    * camera2 builds reprocess requests from an earlier TotalCaptureResult.
    */
   CaptureRequest.Builder createRequestBuilder(TotalCaptureResult result) throws CameraAccessException;

   boolean setRepeating(ArrayList requests, SessionStateCallback callback);

   void stopRepeating();

   void setTemplate(int template);

   String getCameraId();

   CaptureRequest.Builder createCaptureRequest(int template) throws CameraAccessException;

   boolean setParameters(SessionConfig config);
}
