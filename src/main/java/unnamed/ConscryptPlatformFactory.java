/*
 * Matches an SSL socket only when Conscrypt support is available and the socket is a Conscrypt
 * socket, then supplies a new ConscryptSocketAdapter on each request.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptPlatformFactory implements TlsSocketAdapter {
    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return ConscryptSocketAdapter.isSupported && Conscrypt.isConscrypt(sslSocket);
    }

    @Override
    public final SocketAdapter getTrustManager(SSLSocket sslSocket) {
        return new ConscryptSocketAdapter();
    }
}
