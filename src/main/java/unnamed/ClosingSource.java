/*
 * Base class for an HTTP response body source that reads from the exchange's underlying buffered
 * source and finishes the exchange when reading fails or completeTransfer is called. The
 * underlying source's timeout is wrapped in a DelegatingTimeout so completeTransfer can detach it.
 * completeTransfer moves the exchange state from 5 to 6, returns early once it is 6, and passes
 * any trailers to the client's cookie jar.
 */
package unnamed;

import java.io.IOException;

public abstract class ClosingSource implements Source
{
    public final HttpExchangeCodec connection;
    public final RequestUrl sink;
    public boolean closed;
    public final DelegatingTimeout timeout;

    public ClosingSource(final HttpExchangeCodec connection, final RequestUrl sink) {
        // getClass() forces sink to be non-null before it is stored.
        sink.getClass();
        this.connection = connection;
        this.sink = sink;
        this.timeout = new DelegatingTimeout(((BufferedSourceImpl) connection.stream.source).source.timeout());
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public long read(final long byteCount, final BitWriter buffer) {
        try {
            final HttpExchangeCodec connection = this.connection;
            buffer.getClass();
            try {
                if (false) {
                    throw (IOException) null;
                }
                // Returns the underlying source's result unchanged, including its end-of-stream
                // value.
                return ((BufferedSourceImpl) connection.stream.source).read(byteCount, buffer);
            }
            catch (IOException ex) {
                // On failure the transport is marked broken and the exchange is finished with
                // empty trailers before the original exception is rethrown.
                connection.transport.markBroken();
                this.completeTransfer(HttpExchangeCodec.EMPTY_HEADERS);
                throw ex;
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void completeTransfer(final HeaderList trailers) {
        trailers.getClass();
        final HttpExchangeCodec connection = this.connection;
        // State 6 means the transfer already completed, so repeated calls do nothing.
        if (connection.state == 6) {
            return;
        }
        // Any state other than 5 or 6 is reported through BodyReaderHelper.failState with the
        // current state.
        if (connection.state != 5) {
            BodyReaderHelper.failState(connection.state, "state: ");
            return;
        }
        // Detach the timeout so it no longer affects the underlying source.
        final DelegatingTimeout timeout = this.timeout;
        final Timeout detached = timeout.delegate;
        // After the swap to Timeout.d, timeout calls on this source no longer reach the underlying
        // source's timeout.
        timeout.delegate = Timeout.d;
        detached.a();
        detached.b();
        // State 6 is set before trailers are handled, so a nested call returns early.
        connection.state = 6;
        // Trailers reach the cookie jar only when there is at least one, and only when both the
        // client and its cookie jar are non-null.
        if (trailers.size() > 0) {
            final HttpClient client = connection.client;
            if (client != null) {
                final CookieJar cookieJar = client.cookieJar;
                if (cookieJar != null) {
                    HttpHeaderUtils.receiveHeaders(cookieJar, this.sink, trailers);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
