/*
 * Immutable holder of one string resource id, set once in the constructor.
 */
package unnamed;

/**
 * A message could not be sent or forwarded; messageRes is the string resource the screen shows.
 */
public final class SendError {
    public final int messageRes;

    public SendError(int messageRes) {
        this.messageRes = messageRes;
    }
}
