/*
 * Wraps one Runnable as a chat worker command whose equality is object identity.
 */
package unnamed;

/**
 * A chat worker command that runs a task on the worker's thread.
 */
public final class TaskWrapper extends BaseCacheKey {
    public final Runnable task;

    public TaskWrapper(Runnable task) {
        this.task = task;
    }

    /** Each wrapped task is its own command, so two wrappers are never dropped as repeats. */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // Matches the identity equals, so hashed collections keep every wrapper apart.
        return System.identityHashCode(this);
    }
}
