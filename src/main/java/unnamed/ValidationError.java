/*
 * A checked exception, so callers must catch or declare it; its message carries the reason.
 */
package unnamed;

/**
 * A request refused before it is sent, because what it names is not accepted (a support report
 * about an account on the demo server).
 */
public final class ValidationError extends Exception {
    public ValidationError(String message) {
        super(message);
    }
}
