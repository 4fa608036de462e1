/*
 * One-method callback; the result arrives untyped, so a receiver must cast it.
 */
package unnamed;

/**
 * Receives the result of a request once it is known.
 */
public interface BooleanResultCallback {
    void dispatchResult(Object result);
}
