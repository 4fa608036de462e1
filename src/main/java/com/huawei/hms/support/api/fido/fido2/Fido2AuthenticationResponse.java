/*
 * Result of an authentication call: the shared status fields plus an assertion response that only
 * the success constructor fills.
 */
package com.huawei.hms.support.api.fido.fido2;

public class Fido2AuthenticationResponse extends Fido2Response {
    protected AuthenticatorAssertionResponse authenticatorAssertionResponse;

    public Fido2AuthenticationResponse(int fido2Status, String fido2StatusMessage) {
        super(fido2Status, fido2StatusMessage);
    }

    public Fido2AuthenticationResponse(int fido2Status, String fido2StatusMessage, byte ctapStatus, String ctapStatusMessage) {
        super(fido2Status, fido2StatusMessage, ctapStatus, ctapStatusMessage);
    }

    /**
     * Success form: the status becomes 0, so isSuccess is true, and the message is stored as both
     * the FIDO2 and CTAP message.
     */
    public Fido2AuthenticationResponse(String fido2StatusMessage, AuthenticatorAssertionResponse authenticatorAssertionResponse) {
        super(fido2StatusMessage);
        this.authenticatorAssertionResponse = authenticatorAssertionResponse;
    }

    public AuthenticatorAssertionResponse getAuthenticatorAssertionResponse() {
        return this.authenticatorAssertionResponse;
    }
}
