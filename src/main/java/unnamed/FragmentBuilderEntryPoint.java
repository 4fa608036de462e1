package unnamed;

/**
 * The activity component as seen by the fragments of its activity.
 */
public interface FragmentBuilderEntryPoint {
}
