/*
 * Unchecked wrapper around a cause. Its message is the cause's toString, or null when there is no
 * cause.
 */
package unnamed;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable cause) {
        super(cause);
    }
}
