/*
 * Exception reporting that creating a credential is unsupported.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;

public final class CreateCredentialUnsupportedException
        extends CreateCredentialException {
    public CreateCredentialUnsupportedException(CharSequence message) {
        // Passes the fixed type string and the caller's message to CreateCredentialException.
        super(
                "androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION",
                message);
    }
}
