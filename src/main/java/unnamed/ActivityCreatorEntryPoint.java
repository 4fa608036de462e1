package unnamed;

/**
 * The activity component as seen by the view-model creators of its activity.
 */
public interface ActivityCreatorEntryPoint {
}
