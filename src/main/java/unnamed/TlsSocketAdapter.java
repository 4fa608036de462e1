package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * c may fail with NoSuchMethodException, so callers must handle it.
 */
public interface TlsSocketAdapter {
    boolean a(SSLSocket socket);

    wc4 c(SSLSocket socket) throws NoSuchMethodException;
}
