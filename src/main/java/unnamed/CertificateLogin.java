/*
 * Wraps a key-store certificate with its alias and the readable common names of its subject and
 * issuer, which commonName works out once in the constructor; toString shows the subject's name.
 */
package unnamed;

import java.security.cert.X509Certificate;

/**
 * A certificate of the key store with the alias it is stored under. id and login are that alias;
 * name and issuerName are the common names of its subject and issuer.
 */
public final class CertificateLogin {
    public final X509Certificate certificate;
    public final String id;
    public final String login;
    public final String name;
    public final String issuerName;

    public CertificateLogin(X509Certificate certificate, String alias) {
        this.certificate = certificate;
        this.id = alias;
        this.login = alias;
        this.name = commonName(certificate.getSubjectX500Principal().getName());
        this.issuerName = commonName(certificate.getIssuerX500Principal().getName());
    }

    /**
     * The CN value of an RFC 2253 name, or the whole name when it has no CN.
     */
    public static String commonName(String dn) {
        if (dn == null) {
            return "";
        }
        // Splits only at commas not preceded by a backslash, so an escaped comma stays inside its
        // value: "CN=A\, B,O=C" gives the part "CN=A\, B" and then the name "A, B".
        for (String part : dn.split("(?<!\\\\),")) {
            String p = part.trim();
            // The match ignores case, so "cn=" is found too.
            if (p.regionMatches(true, 0, "CN=", 0, 3)) {
                return p.substring(3).replace("\\", "");
            }
        }
        return dn;
    }

    @Override
    public String toString() {
        return name;
    }
}
