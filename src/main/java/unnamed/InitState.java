/*
 * A mutable holder with no synchronization of its own; it starts false.
 */
package unnamed;

/**
 * A flag shared between a job and its callbacks, read and written under the caller's lock;
 * initialized is set once the job finished its setup.
 */
public final class InitState {
    public boolean initialized;
}
