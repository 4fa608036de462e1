/*
 * An unchecked exception whose message is the only detail it carries.
 */
package unnamed;

/**
 * Data could not be decoded: its form is not the one expected.
 */
public final class DecodingException extends RuntimeException {
    public DecodingException(String message) {
        super(message);
    }
}
