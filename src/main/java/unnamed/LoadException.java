/*
 * MessageException subtype that only passes its reason message to the superclass.
 */
package unnamed;

public final class LoadException extends MessageException {
    public LoadException(String reason) {
        super(reason);
    }
}
