package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Stand-in for Huawei's secure-network SDK hostname verifier (no registry serves the SDK): the
 * platform's strict check that the certificate names the host.
 */
public final class HostnameVerifierAdapter implements HostnameVerifier {
    public final byte kind;

    public HostnameVerifierAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
