package unnamed;

/**
 * The activity component as seen by the retained state of its activity.
 */
public interface RetainedEntryPoint {
}
