package unnamed;

/**
 * The activity component as seen by the main activity: Hilt_MainActivity injects the activity's
 * members from it.
 */
public interface MainActivityInjector {
}
