/*
 * Adds no state or behaviour of its own; it only passes its message and cause on to
 * PasskeyException.
 */
package unnamed;

/**
 * The passkey provider can't serve requests on this device.
 */
public class PasskeyUnavailableException extends PasskeyException {
    public PasskeyUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
