/*
 * Unchecked exception whose getMessage returns the constructor's string instead of the superclass
 * message.
 */
package unnamed;

public class MessageException extends RuntimeException {
    public final String mMessage;

    public MessageException(String message) {
        this.mMessage = message;
    }

    @Override
    public final String getMessage() {
        return this.mMessage;
    }
}
