/*
 * Credential option that asks for a Google ID token for a given server client id.
 */
package unnamed;

public final class GoogleIdCredentialOption extends CredentialRequestOption {

    public final String serverClientId;

    public GoogleIdCredentialOption(String serverClientId) {
        super("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", GoogleIdBundles.forServerClientId(serverClientId), GoogleIdBundles.forServerClientId(serverClientId), true, CredentialDefaults.ALLOWED_PROVIDERS, 2000);

        this.serverClientId = serverClientId;
        // The check runs after super, so the bundles are already built. An empty id calls
        // Logger2.fail, and then throw null raises a NullPointerException.
        if (serverClientId.length() <= 0) {
            Logger2.fail("serverClientId should not be empty");
            throw null;
        }
    }
}
