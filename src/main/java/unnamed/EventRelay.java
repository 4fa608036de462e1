/*
 * Holds only its receiver, fixed at construction; Receiver is a single-method interface taking one
 * int code.
 */
package unnamed;

/**
 * Hands the code of each Publisher event it is subscribed for on to its receiver.
 */
public final class EventRelay {

    /**
     * Gets the event codes.
     */
    public interface Receiver {
        void onCode(int code);
    }

    public final Receiver receiver;

    public EventRelay(Receiver receiver) {
        this.receiver = receiver;
    }
}
