// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// a registration request: the creation options and an optional token binding.
package com.huawei.hms.support.api.fido.fido2;

public class Fido2RegistrationRequest {
    private final PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions;
    private final TokenBinding tokenBinding;

    public Fido2RegistrationRequest(PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions, TokenBinding tokenBinding) {
        this.publicKeyCredentialCreationOptions = publicKeyCredentialCreationOptions;
        this.tokenBinding = tokenBinding;
    }

    public PublicKeyCredentialCreationOptions getPublicKeyCredentialCreationOptions() {
        return this.publicKeyCredentialCreationOptions;
    }

    public TokenBinding getTokenBinding() {
        return this.tokenBinding;
    }
}
