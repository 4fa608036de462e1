/*
 * A CertificateAction value carrying one CertificateLogin. Equality and hash code depend only on
 * that certificate, and toString labels it RequestExportPassword.
 */
package unnamed;

public final class ExportPasswordRequest implements CertificateAction {

    public final CertificateLogin certificate;

    public ExportPasswordRequest(final CertificateLogin data) {
        this.certificate = data;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof ExportPasswordRequest) {
                if (!Preconditions4.areEqual(this.certificate, ((ExportPasswordRequest) obj).certificate)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls the certificate's hashCode directly, so the certificate must be non-null for
        // hashing.
        return this.certificate.hashCode();
    }

    @Override
    public final String toString() {
        return "RequestExportPassword(certificate=" + this.certificate + ")";
    }
}
