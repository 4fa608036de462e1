package unnamed;

public interface MarkerInterface extends CameraBase {}
