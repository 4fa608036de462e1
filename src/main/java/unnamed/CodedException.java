package unnamed;

/**
 * Exception with a code, kept as a byte, so 300 becomes 44.
 */
public final class CodedException extends Exception {
    public final byte code;

    public CodedException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = (byte) code;
    }
}
