package unnamed;

/**
 * A view model's component as seen by the factory that looks its providers up.
 */
public interface ModuleEntryPoint {
}
