/*
 * Checked exception that carries a reason message, optionally together with its underlying cause.
 */
package unnamed;

public final class ValidationException extends Exception {
    public ValidationException(String reason) {
        super(reason);
    }

    public ValidationException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
