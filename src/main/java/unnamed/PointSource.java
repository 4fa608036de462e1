package unnamed;

/**
 * The source of API points handed to an API hub of kind 12; the hub takes it but keeps none of it.
 * Nothing in the project calls a member of it.
 */
public interface PointSource {
}
