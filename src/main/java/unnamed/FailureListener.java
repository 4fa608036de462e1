/*
 * Single-method callback; the exception is the one the task failed with.
 */
package unnamed;

/**
 * Told of a task's exception once it fails.
 */
public interface FailureListener {
    void onFailure(Exception exception);
}
