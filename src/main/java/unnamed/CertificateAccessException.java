/*
 * A checked exception, so callers must catch or declare it; the message is optional.
 */
package unnamed;

/**
 * A key of the certificate store could not be read.
 */
public class CertificateAccessException extends Exception {
    public CertificateAccessException() {
        super();
    }

    public CertificateAccessException(String message) {
        super(message);
    }
}
