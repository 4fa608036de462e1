/*
 * Each reader looks up one mode list in a CameraInfoImpl's characteristics and wraps it in
 * IntArrayWrapper. When the key is absent, the list holds only CONTROL_MODE_OFF (0). sanitizeMode
 * uses the AE list to fall back from an unsupported request.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/** Reads the AE, AF and AWB modes a camera supports. */
public abstract class CameraModes {

  public static final int DEFAULT_MODE = CameraCharacteristics.CONTROL_MODE_OFF;

  public static final IntArrayWrapper aeAvailableModes(CameraInfo cameraInfo) {
    // cameraInfo must be a CameraInfoImpl, or the cast throws ClassCastException.
    Object modes = ((CameraInfoImpl) cameraInfo).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
    return new IntArrayWrapper(
        (int[]) (modes != null ? modes : new int[] {CameraCharacteristics.CONTROL_MODE_OFF}));
  }

  public static final IntArrayWrapper afAvailableModes(CameraInfo cameraInfo) {
    Object modes = ((CameraInfoImpl) cameraInfo).get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
    return new IntArrayWrapper(
        (int[]) (modes != null ? modes : new int[] {CameraCharacteristics.CONTROL_MODE_OFF}));
  }

  public static final IntArrayWrapper awbAvailableModes(CameraInfo cameraInfo) {
    Object modes = ((CameraInfoImpl) cameraInfo).get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
    return new IntArrayWrapper(
        (int[]) (modes != null ? modes : new int[] {CameraCharacteristics.CONTROL_MODE_OFF}));
  }

  /** Returns the requested AE mode if supported, else mode 1 if supported, else 0. */
  public static final int sanitizeMode(CameraInfo cameraInfo, int requestedMode) {
    // Example: with AE modes {0, 1, 3}, a request for 2 fails here and the next check returns 1;
    // with the absent-key list {0}, every request returns 0.
    if (aeAvailableModes(cameraInfo).contains(requestedMode)) return requestedMode;
    return aeAvailableModes(cameraInfo).contains(CameraCharacteristics.CONTROL_MODE_AUTO)
        ? CameraCharacteristics.CONTROL_MODE_AUTO
        : DEFAULT_MODE;
  }
}
