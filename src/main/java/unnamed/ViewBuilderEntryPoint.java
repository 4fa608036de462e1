package unnamed;

/**
 * The activity component as seen by the views of its activity.
 */
public interface ViewBuilderEntryPoint {
}
