/*
 * Checks a server certificate chain for a host through X509TrustManagerExtensions and returns the
 * chain the platform accepted. A CertificateException is rethrown, unchecked, as an
 * SSLPeerUnverifiedException that keeps the original as its cause. Two checkers are equal when
 * they wrap the very same X509TrustManager object, and hashCode uses that object's identity hash
 * to match. The extensions object plays no part in equality.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerChecker extends CursorUtils2 {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public TrustManagerChecker(final X509TrustManager trustManager, final X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public final List checkServerTrusted(final String host, final List certificateChain) {
        Collection collection = certificateChain;
        List trusted = null;
        // Every element of the list must be an X509Certificate, or the array store throws
        // ArrayStoreException.
        X509Certificate[] array = (X509Certificate[]) collection.toArray(new X509Certificate[0]);
        try {
            // The auth type passed is always "RSA", whatever keys the chain holds.
            trusted = this.extensions.checkServerTrusted(array, "RSA", host);
            return trusted;
        } catch (CertificateException e) {
            SSLPeerUnverifiedException peerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
            peerUnverifiedException.initCause(e);
            // sneakyThrow never returns; the outer throw only satisfies the compiler that the
            // method ends here.
            throw sneakyThrow(peerUnverifiedException);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TrustManagerChecker)) {
            return false;
        }
        // Reference comparison, consistent with the identity-based hashCode below.
        return ((TrustManagerChecker) other).trustManager == this.trustManager;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
