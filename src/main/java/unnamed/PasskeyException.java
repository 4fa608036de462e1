/*
 * A checked exception carrying a message and the underlying cause, if any.
 */
package unnamed;

/**
 * A passkey request failed; the message tells how.
 */
public class PasskeyException extends Exception {
    public PasskeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
