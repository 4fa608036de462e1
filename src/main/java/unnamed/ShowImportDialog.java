/*
 * Certificate event asking for the import dialog to be shown for one certificate login; two events
 * are equal when they hold the very same certificate object.
 */
package unnamed;

public final class ShowImportDialog implements CertificateEvent {
    public final CertificateLogin info;

    public ShowImportDialog(final CertificateLogin info) {
        this.info = info;
    }

    /** The certificate offered for import, as the import screen reads it. */
    public final CertificateLogin getCertificate() {
        return this.info;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ShowImportDialog) {
                // Compares references, not equals(); hashCode still agrees, because identical
                // references hash alike.
                if (this.info == ((ShowImportDialog)o).info) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.info.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowImportDialog(info=" + this.info + ')';
    }
}
