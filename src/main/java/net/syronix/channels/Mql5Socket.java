/*
 * Opens a TLS connection to port 443 of a host through a factory built once for the class. connect
 * completes the handshake and checks the certificate against the host name before wrapping the
 * socket. recv, send, prepare and close are synchronized on the instance, so these calls never
 * overlap on one socket. prepare peeks at one byte through the buffered input so that a later recv
 * still receives it.
 */
package net.syronix.channels;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.HandshakeListener;

/**
 * TLS socket connecting to port 443 of a host.
 */
public class Mql5Socket {

    /**
     * The default read timeout in milliseconds. Blocking reads give up after this long.
     */
    private static final int SO_TIMEOUT = 2000;
    private static final SSLSocketFactory sFactory;

    private InputStream mInput = null;
    private OutputStream mOutput = null;

    private final SSLSocket mImpl;

    /*
     *  Static constructor
     */
    static {
        SSLSocketFactory factory;
        try {
            // Null key and trust managers make the context use the platform defaults. If TLSv1.2
            // is unavailable, the platform's default factory is used instead.
            final SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, new SecureRandom());

            factory = context.getSocketFactory();
        } catch (final NoSuchAlgorithmException | KeyManagementException ex) {
            factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }

        sFactory = factory;
    }

    /**
     * If setting up the streams fails, the failure is swallowed and mInput or mOutput stays null,
     * which recv and send then report as -1.
     */
    private Mql5Socket(final SSLSocket impl) {
        mImpl = impl;
        try {
            mInput = mImpl.getInputStream();
            // The buffer supplies the mark/reset support that prepare depends on.
            mInput = new BufferedInputStream(mInput);
            mOutput = mImpl.getOutputStream();

            mImpl.setSoTimeout(SO_TIMEOUT);
        } catch (final IOException err) {
            // Empty body
        }
    }

    /**
     * Returns null for a null url, for any I/O failure, or for a host name mismatch. Being static
     * synchronized, only one connect runs at a time.
     */
    public static synchronized Mql5Socket connect(final String url) {
        if (url == null) {
            return null;
        }

        try {
            // Remove port from host name
            String hostUrl = url;
            if (hostUrl.endsWith(":443")) {
                // Only a trailing ":443" is stripped. For example, "srv:443" becomes "srv", while
                // "srv:8443" is kept whole and used as the host name.
                hostUrl = hostUrl.substring(0, hostUrl.length() - 4);
            }

            final SSLSocket impl = (SSLSocket) sFactory.createSocket(hostUrl, 443);
            if (impl != null) {
                // Add handshake completed listener
                impl.addHandshakeCompletedListener(new HandshakeListener());

                // Start handshake
                impl.startHandshake();

                // Verify that the certificate matches the host name
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostUrl, impl.getSession())) {
                    try {
                        impl.close();
                    } catch (final IOException ignored) {
                        // Empty body on purpose.
                    }
                    return null;
                }
                return new Mql5Socket(impl);
            }
        } catch (final IOException ex) {
            // Empty body
        }

        return null;
    }

    public synchronized void close() {
        // Close socket
        try {
            mImpl.close();
        } catch (final IOException err) {
            // Empty body
        }
    }

    /**
     * Temporarily switches to the given timeout and tries to read one byte. If a byte arrives, the
     * stream is rewound so the byte stays queued and the call returns true. A timeout or other I/O
     * error restores the default timeout and returns false.
     */
    public synchronized boolean prepare(final int timeout) {
        // Check for pending data by reading one byte and rewinding
        mInput.mark(1);
        try {
            mImpl.setSoTimeout(timeout);

            final byte[] buffer = new byte[1];
            final int read = mInput.read(buffer, 0, 1);
            // The default timeout is restored on the success path as well, so later recv calls are
            // not bound by the probe's timeout.
            mImpl.setSoTimeout(SO_TIMEOUT);

            // There was no data
            if (read == 0) {
                return false;
            }

            // Restore position
            mInput.reset();

            // There is some data
            return true;
        } catch (final IOException err) {
            try {
                mImpl.setSoTimeout(SO_TIMEOUT);
            } catch (final SocketException ignored) {
                // Empty body on purpose.
            }
        }

        return false;
    }

    /**
     * Keeps reading until exactly size bytes are in data, then returns size. If a read returns 0
     * or less, that read's value is returned instead of the count so far. For example, asking for
     * 10 bytes when 6 arrive and the stream then ends returns -1. I/O errors, including a read
     * timeout, also give -1.
     */
    public synchronized int recv(final byte[] data, final int size) {
        int total = 0;
        try {
            // Check if any input
            if (mInput != null) {
                while (total < size) {
                    final int chunk = mInput.read(data, total, size - total);
                    if (chunk <= 0) {
                        return chunk;
                    }
                    total += chunk;
                }
            } else {
                total = -1;
            }
        } catch (final IOException err) {
            total = -1;
        }

        return total;
    }

    public synchronized int send(final byte[] data, final int size) {
        // Send data
        int ret = -1;
        try {
            if (mOutput != null) {
                // The data is flushed so it leaves the socket immediately. The call returns size
                // on success and -1 when there is no output stream or the write fails.
                mOutput.write(data, 0, size);
                mOutput.flush();
                ret = size;
            }
        } catch (final IOException err) {
            // Empty body
        }

        return ret;
    }
}
