/*
 * Each call wraps the initial value in a new VersionState, so no holder is ever shared between
 * calls.
 */
package unnamed;

/**
 * Creates state holders.
 */
public abstract class StateFlowFactory {
    /**
     * A VersionState holding initial (which may be null).
     */
    public static <T> VersionState create(T initial) {
        return new VersionState(initial);
    }
}
