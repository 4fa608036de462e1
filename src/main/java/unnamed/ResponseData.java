/*
 * Holds the status and body; the body array is kept as passed, not copied.
 */
package unnamed;

/** A web request's answer: its HTTP status code and body. */
public final class ResponseData {
    public final int code;
    public final byte[] body;

    public ResponseData(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }
}
