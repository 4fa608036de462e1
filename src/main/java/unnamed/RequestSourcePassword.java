/*
 * Value object holding one CertificateLogin; equality, hash code and text form all derive from
 * that certificate alone. The constructor rejects null through getClass, which throws
 * NullPointerException.
 */
package unnamed;

public final class RequestSourcePassword implements CertificateAction {

    public final CertificateLogin certificate;

    public RequestSourcePassword(CertificateLogin certificate) {
        certificate.getClass();
        this.certificate = certificate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequestSourcePassword)) {
            return false;
        }
        return Lists.areEqual(this.certificate, ((RequestSourcePassword) o).certificate);
    }

    @Override
    public final int hashCode() {
        return this.certificate.hashCode();
    }

    @Override
    public final String toString() {
        return "RequestSourcePassword(certificate=" + this.certificate + ")";
    }
}
