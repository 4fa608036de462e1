package unnamed;

/**
 * A reference to a Java class, as the view-model and bundle helpers pass it around.
 */
public interface ClassType {
}
