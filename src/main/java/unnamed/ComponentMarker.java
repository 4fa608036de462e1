package unnamed;

/**
 * The activity component as seen by the component managers, which keep it for its activity.
 */
public interface ComponentMarker {
}
