// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// one credential type and algorithm a registration accepts.
package com.huawei.hms.support.api.fido.fido2;

public class PublicKeyCredentialParameters {
    private final PublicKeyCredentialType type;
    private final Algorithm alg;

    public PublicKeyCredentialParameters(PublicKeyCredentialType type, Algorithm alg) {
        this.type = type;
        this.alg = alg;
    }

    public PublicKeyCredentialType getType() {
        return this.type;
    }

    public Algorithm getAlg() {
        return this.alg;
    }
}
