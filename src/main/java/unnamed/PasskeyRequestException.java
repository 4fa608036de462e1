/*
 * Adds no state or behaviour of its own; it only forwards its message and cause to
 * PasskeyException.
 */
package unnamed;

/**
 * The passkey provider handled the request and refused it.
 */
public class PasskeyRequestException extends PasskeyException {
    public PasskeyRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
