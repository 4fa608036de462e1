/*
 * Event that carries a camera name; toString prints it through CameraNameFormatter.
 */
package unnamed;

public final class CameraAvailable extends CameraEvent {

  public final String cameraName;

  public CameraAvailable(String cameraName) {
    this.cameraName = cameraName;
  }

  @Override
  public final String toString() {
    return "CameraAvailable(camera=" + CameraNameFormatter.format(cameraName) + ")";
  }
}
