/*
 * Two shared reader constants, built once when the class is initialised; the private constructor
 * keeps the class from being instantiated.
 */
package unnamed;

/**
 * How a response body is read: TEXT gives a String, BYTES a byte array (null when the body is
 * empty).
 */
public final class ResponseParsers {
    public static final BodyReaderHelper TEXT = new BodyReaderHelper((byte) 12);
    public static final BodyReaderHelper BYTES = new BodyReaderHelper((byte) 13);

    private ResponseParsers() {
    }
}
