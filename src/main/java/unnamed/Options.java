/*
 * Adds an enabled flag and an integer priority to CameraBase.
 */
package unnamed;

public interface Options extends CameraBase  {
    boolean isEnabled();
    int getPriority();
}
