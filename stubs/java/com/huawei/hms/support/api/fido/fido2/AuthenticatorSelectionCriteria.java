// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// which authenticators a registration accepts.
package com.huawei.hms.support.api.fido.fido2;

public class AuthenticatorSelectionCriteria {
    private final Attachment authenticatorAttachment;
    private final Boolean requireResidentKey;
    private final UserVerificationRequirement userVerification;

    public AuthenticatorSelectionCriteria(Attachment authenticatorAttachment, Boolean requireResidentKey, UserVerificationRequirement userVerification) {
        this.authenticatorAttachment = authenticatorAttachment;
        this.requireResidentKey = requireResidentKey;
        this.userVerification = userVerification;
    }

    public Attachment getAuthenticatorAttachment() {
        return this.authenticatorAttachment;
    }

    public Boolean isRequireResidentKey() {
        return this.requireResidentKey;
    }

    public UserVerificationRequirement getUserVerification() {
        return this.userVerification;
    }
}
