package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * getTrustManager may fail with NoSuchMethodException, so callers must handle it.
 */
public interface TlsSocketAdapter {
    boolean matchesSocket(SSLSocket socket);

    SocketAdapter getTrustManager(SSLSocket socket) throws NoSuchMethodException;
}
