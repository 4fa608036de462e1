// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the credential type of a descriptor or parameter.
package com.huawei.hms.support.api.fido.fido2;

public enum PublicKeyCredentialType {
    PUBLIC_KEY("public-key");

    private final String value;

    PublicKeyCredentialType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
