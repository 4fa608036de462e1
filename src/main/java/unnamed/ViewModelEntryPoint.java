package unnamed;

/**
 * The activity component as seen by the view-model factory of the startup error activity.
 */
public interface ViewModelEntryPoint {
}
