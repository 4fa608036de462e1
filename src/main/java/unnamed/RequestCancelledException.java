/*
 * An unchecked exception, so it passes through code that declares none; it carries only a message.
 */
package unnamed;

/**
 * A camera surface request was cancelled before its surface was used.
 */
public final class RequestCancelledException extends RuntimeException {
    public RequestCancelledException(String message) {
        super(message);
    }
}
