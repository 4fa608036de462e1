/*
 * deliver takes Object, not T, so implementations tell results apart by type checks.
 */
package unnamed;

/**
 * Receives the outcome of an operation: a result object such as a failure, a redirect or a
 * verification result, or a Boolean for a yes/no answer.
 */
public interface ResultCallback<T> {
    void deliver(Object result);
}
