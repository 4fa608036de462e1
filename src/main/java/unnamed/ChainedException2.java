/*
 * Passes a message and its cause unchanged up to PasskeyException.
 */
package unnamed;

public final class ChainedException2 extends PasskeyException {
    public ChainedException2(String message, Throwable cause) {
        super(message, cause);
    }
}
