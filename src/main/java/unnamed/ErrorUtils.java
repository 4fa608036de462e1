/*
 * Always throws an IllegalStateException carrying the message, so fail never returns normally.
 */
package unnamed;

/**
 * Failures that stop the caller.
 */
public abstract class ErrorUtils {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
