/*
 * Result of a registration call: the shared status fields plus an attestation response that only
 * the success constructor fills.
 */
package com.huawei.hms.support.api.fido.fido2;

public class Fido2RegistrationResponse extends Fido2Response {
    protected AuthenticatorAttestationResponse authenticatorAttestationResponse;

    public Fido2RegistrationResponse(int fido2Status, String fido2StatusMessage) {
        super(fido2Status, fido2StatusMessage);
    }

    public Fido2RegistrationResponse(int fido2Status, String fido2StatusMessage, byte ctapStatus, String ctapStatusMessage) {
        super(fido2Status, fido2StatusMessage, ctapStatus, ctapStatusMessage);
    }

    /**
     * Success form: the status becomes 0, so isSuccess is true, and the same message fills both
     * message fields.
     */
    public Fido2RegistrationResponse(String fido2StatusMessage, AuthenticatorAttestationResponse authenticatorAttestationResponse) {
        super(fido2StatusMessage);
        this.authenticatorAttestationResponse = authenticatorAttestationResponse;
    }

    public AuthenticatorAttestationResponse getAuthenticatorAttestationResponse() {
        return this.authenticatorAttestationResponse;
    }
}
