package unnamed;

/**
 * The activity component as seen by the view-model factories of its activity.
 */
public interface ViewModelFactoryEntryPoint {
}
