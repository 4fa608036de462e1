/*
 * A socket adapter factory whose match test returns false for every socket. Its getTrustManager
 * returns a new BouncyCastleAlpnSupport on each call.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public final class TlsSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        boolean available = BouncyCastleAlpnSupport.bcAvailable;
        return false;
    }

    @Override
    public final SocketAdapter getTrustManager(SSLSocket sSLSocket) {
        return new BouncyCastleAlpnSupport();
    }
}
