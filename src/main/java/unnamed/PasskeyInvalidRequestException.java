/*
 * Carries a caller-given message and an optional cause; only its type sets it apart from the other
 * request failures.
 */
package unnamed;

/**
 * The passkey request can't be handled as given.
 */
public class PasskeyInvalidRequestException extends PasskeyRequestException {
    public PasskeyInvalidRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
