/*
 * A single-method callback; the result arrives as an untyped Object, so receivers cast it.
 */
package unnamed;

/**
 * Told of a task's result once it succeeds.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
