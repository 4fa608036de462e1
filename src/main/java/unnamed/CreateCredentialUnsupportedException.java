package unnamed;

public final class CreateCredentialUnsupportedException
        extends CredentialException2 {
    public CreateCredentialUnsupportedException(CharSequence message) {
        // The type string tells callers which kind of credential error this is.
        super(
                message,
                "androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION");
    }
}
