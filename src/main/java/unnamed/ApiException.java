/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package unnamed;

/**
 * A request through the API points failed before any answer: no API point was left to try.
 */
public final class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
