package unnamed;

/**
 * A provider of an instance, as the generated component factories hand them around.
 */
public interface Provider2 extends javax.inject.Provider {
}
