/*
 * Turns a URL into an unconnected HttpURLConnection and maps its two failure cases to the checked
 * exceptions callers declare. An IO failure while opening becomes a ProtocolException, and a
 * connection that is not HTTP becomes a MalformedURLException.
 */
package net.syronix.metatrader5.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the HTTP connections of the terminal's web requests.
 */
public final class ConnectionFactory {
    private ConnectionFactory() {
    }

    /**
     * A connection for an http or https url, not yet connected. Another protocol is refused as a
     * malformed url; a failure to open the connection is reported as a protocol error carrying its
     * cause.
     */
    public static HttpURLConnection create(URL url) throws MalformedURLException, ProtocolException {
        final URLConnection connection;
        try {
            // openConnection only creates the connection object; nothing is sent until the caller
            // connects.
            connection = url.openConnection();
        } catch (IOException e) {
            final ProtocolException error = new ProtocolException("can't open " + url.getHost());
            // ProtocolException has no constructor that takes a cause, so initCause keeps the
            // original IOException attached.
            error.initCause(e);
            throw error;
        }
        // HttpsURLConnection extends HttpURLConnection, so https urls pass this test as well.
        if (!(connection instanceof HttpURLConnection)) {
            throw new MalformedURLException("not an http url: " + url.getProtocol());
        }
        return (HttpURLConnection) connection;
    }
}
