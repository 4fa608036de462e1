// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// whether the user must be verified.
package com.huawei.hms.support.api.fido.fido2;

public enum UserVerificationRequirement {
    REQUIRED("required"), PREFERRED("preferred"), DISCOURAGED("discouraged");

    private final String value;

    UserVerificationRequirement(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
