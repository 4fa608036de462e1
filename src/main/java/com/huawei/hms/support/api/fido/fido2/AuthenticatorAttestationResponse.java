/*
 * Holds the byte arrays an authenticator returns when a credential is created, filled from
 * outside, and serialises itself through i.d.
 */
package com.huawei.hms.support.api.fido.fido2;

public class AuthenticatorAttestationResponse {
    private byte[] attestationObject;
    private byte[] clientDataJson;
    private byte[] credentialId;

    public byte[] getAttestationObject() {
        return this.attestationObject;
    }

    public byte[] getClientDataJson() {
        return this.clientDataJson;
    }

    public byte[] getCredentialId() {
        return this.credentialId;
    }

    public String toJson() {
        return i.d(this);
    }
}
