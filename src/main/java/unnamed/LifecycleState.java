/*
 * Lifecycle states in ascending order from DESTROYED to RESUMED, so comparing ordinals ranks them.
 */
package unnamed;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    LifecycleState() {}
}
