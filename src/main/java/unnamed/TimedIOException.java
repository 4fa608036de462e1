/*
 * An IOException that wraps another one and adds timing. Because super(cause) is used, getCause()
 * returns the wrapped exception and the message is cause.toString().
 */
package unnamed;

import java.io.IOException;

/**
 * An I/O failure of a request, carrying how far the request got: its cause is the original
 * IOException and timing holds the stages reached.
 */
public final class TimedIOException extends IOException {
    public final RequestTiming timing;

    public TimedIOException(IOException cause, RequestTiming timing) {
        super(cause);
        this.timing = timing;
    }
}
