/*
 * Declares one method through which a finished task hands over its result.
 */
package unnamed;

/**
 * Receives the value a task produced.
 */
public interface TaskCallback {
    /**
     * The result is typed Object, so implementations cast it themselves.
     */
    void deliver(Object result);
}
