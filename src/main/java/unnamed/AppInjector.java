package unnamed;

/**
 * The application component as seen by the application: Hilt_App injects the application's
 * members from it.
 */
public interface AppInjector {
}
