/*
 * A GetCredentialException that has the fixed unsupported-operation type string and takes the
 * caller's message.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;

public final class UnsupportedCredentialException extends GetCredentialException {
    public UnsupportedCredentialException(CharSequence message) {
        super("androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION", message);
    }
}
