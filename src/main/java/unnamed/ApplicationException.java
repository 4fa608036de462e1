/*
 * An unchecked exception that adds no state or behaviour of its own; each of its four constructors
 * passes its message and cause straight to RuntimeException.
 */
package unnamed;

public class ApplicationException extends RuntimeException {
    public ApplicationException() {
    }

    public ApplicationException(String message) {
        super(message);
    }

    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApplicationException(Throwable cause) {
        super(cause);
    }

}
