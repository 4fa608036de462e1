package unnamed;

public final class UnsupportedCredentialException extends CredentialException {
    public UnsupportedCredentialException(CharSequence message) {
        super(message, "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION");
    }
}
