package net.syronix.metatrader5.types;

/**
 * <p>
 * A class describing passkey creation request
 * </p>
 */
public class PasskeyRequest {
    /**
     * The codes start at 100 and name ECDSA over the NIST curves P-256, P-384 and P-521.
     */
    public static final int AUTH_PASSKEY_ECDSA_P256 = 100;
    public static final int AUTH_PASSKEY_ECDSA_P384 = 101;
    public static final int AUTH_PASSKEY_ECDSA_P521 = 102;

    public final int algorithm;            /// ID of selected authentication algorithm (AUTH_PASSKEY_...)
    /**
     * The byte arrays are kept by reference, not copied. final fixes only the references, so the
     * array contents can still change after construction.
     */
    public final byte[] challenge;         /// Challenge data
    public final String domain;            /// Domain name of the relying party (service provider)
    public final String user;              /// Readable name of the user
    public final byte[] userId;            /// Identifier of the user
    public final byte[] credentials;       /// Credential data
    public final byte[] excluded;          /// Excluded credentials data

    public PasskeyRequest(int algorithm, byte[] challenge, String domain, String user,
                          byte[] userId, byte[] credentials, byte[] excluded) {
        this.algorithm = algorithm;
        this.challenge = challenge;
        this.domain = domain;
        this.user = user;
        this.userId = userId;
        this.credentials = credentials;
        this.excluded = excluded;
    }
}
