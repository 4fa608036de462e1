/*
 * Carries the object a dialog button's text goes to; it is typed Object, so its user must cast it.
 */
package unnamed;

/**
 * What a dialog's button asks for a text on behalf of: the receiver (a TextReceiver) that is
 * handed the text when the button is clicked (DialogClickHandler2 kind 12).
 */
public final class TextRequest {
    public final Object receiver;

    public TextRequest(Object receiver) {
        this.receiver = receiver;
    }
}
