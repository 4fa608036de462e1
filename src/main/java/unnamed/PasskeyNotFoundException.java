/*
 * Carries a message and a cause; only its type separates it from the other request failures.
 */
package unnamed;

/**
 * No passkey on the device matches the request.
 */
public class PasskeyNotFoundException extends PasskeyRequestException {
    public PasskeyNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
