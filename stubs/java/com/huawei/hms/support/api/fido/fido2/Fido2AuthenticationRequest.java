// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// an authentication request: the request options and an optional token binding.
package com.huawei.hms.support.api.fido.fido2;

public class Fido2AuthenticationRequest {
    private final PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions;
    private final TokenBinding tokenBinding;

    public Fido2AuthenticationRequest(PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions, TokenBinding tokenBinding) {
        this.publicKeyCredentialRequestOptions = publicKeyCredentialRequestOptions;
        this.tokenBinding = tokenBinding;
    }

    public PublicKeyCredentialRequestOptions getPublicKeyCredentialRequestOptions() {
        return this.publicKeyCredentialRequestOptions;
    }

    public TokenBinding getTokenBinding() {
        return this.tokenBinding;
    }
}
