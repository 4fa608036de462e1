/*
 * Interface combining DataSource2 and CameraBase, with Flags2.INSTANCE as a shared DEFAULT.
 */
package unnamed;

public interface ConfigurableInterface extends DataSource2, CameraBase {
    Flags2 DEFAULT = Flags2.INSTANCE;
}
