/*
 * Holds the byte arrays an authenticator returns for an assertion. No code in the class sets them,
 * so they arrive from outside, and getters return the arrays themselves.
 */
package com.huawei.hms.support.api.fido.fido2;

public class AuthenticatorAssertionResponse {
    private byte[] authenticatorData;
    private byte[] clientDataJson;
    private byte[] credentialId;
    private byte[] signature;

    public byte[] getAuthenticatorData() {
        return this.authenticatorData;
    }

    public byte[] getClientDataJson() {
        return this.clientDataJson;
    }

    public byte[] getCredentialId() {
        return this.credentialId;
    }

    public byte[] getSignature() {
        return this.signature;
    }

    /**
     * Serialisation is delegated to i.d with this object.
     */
    public String toJson() {
        return i.d(this);
    }
}
