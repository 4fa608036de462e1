// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the attestation a registration asks for.
package com.huawei.hms.support.api.fido.fido2;

public enum AttestationConveyancePreference {
    NONE("none"), INDIRECT("indirect"), DIRECT("direct");

    private final String value;

    AttestationConveyancePreference(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
