package unnamed;

/**
 * The TLS adapter that a TlsSocketAdapter builds for a socket it matches (Conscrypt,
 * BouncyCastle or the platform's OpenSSL socket).
 */
public interface SocketAdapter {
}
