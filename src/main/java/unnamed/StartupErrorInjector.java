package unnamed;

/**
 * The activity component as seen by the startup error activity, which injects its members from it.
 */
public interface StartupErrorInjector {
}
