package unnamed;

/**
 * The application component as seen by a view-model factory of an activity.
 */
public interface HiltEntryPoint {
}
