/*
 * An exception for a rejected certificate key password, always carrying the same fixed message.
 */
package unnamed;

/**
 * The password given for a key of the certificate store does not match.
 */
public final class WrongPasswordException extends CertificateAccessException {
    public WrongPasswordException() {
        super("Wrong certificate password");
    }
}
