/*
 * Fixed message and no cause, so callers tell this case apart by its type.
 */
package unnamed;

/**
 * The authenticator already holds a passkey that the registration excludes.
 */
public class PasskeyExistsException extends PasskeyRequestException {
    public PasskeyExistsException() {
        super("passkey is already registered", null);
    }
}
