/*
 * Passkey error for a cancelled request, built with a fixed message and a null second constructor
 * argument.
 */
package unnamed;

public final class PasskeyCancelledException extends PasskeyException {
    public PasskeyCancelledException() {
        super("passkey request was cancelled", null);
    }
}
