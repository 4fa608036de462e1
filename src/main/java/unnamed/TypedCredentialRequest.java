/*
 * Builds a credential request whose type string depends on the byte, and checks the given string
 * before returning. A byte of 1 means a password credential, which must be non-empty. Any other
 * byte means a digital credential, whose string must be non-empty and parse as JSON. Failures go
 * through Logger2.fail. The two-argument constructor passes its type string through unchecked.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public final class TypedCredentialRequest extends OverlayView2 {
    public TypedCredentialRequest(String str, Bundle bundle, byte b) {
        super(bundle, b == 1 ? "android.credentials.TYPE_PASSWORD_CREDENTIAL" : "androidx.credentials.TYPE_DIGITAL_CREDENTIAL");
        switch (b) {
            case 1:
                if (str.length() <= 0) {
                    Logger2.fail("password should not be empty");
                    throw null;
                }
                return;
            default:
                if (str.length() != 0) {
                    try {
                        // The parsed object is discarded; parsing only confirms that the string is
                        // valid JSON.
                        new JSONObject(str);
                        return;
                    } catch (Exception unused) {
                        // Invalid JSON falls through to the error below.
                    }
                }
                Logger2.fail("credentialJson must not be empty, and must be a valid JSON");
                throw null;
        }
    }

    public TypedCredentialRequest(Bundle bundle, String str) {
        super(bundle, str);
    }
}
