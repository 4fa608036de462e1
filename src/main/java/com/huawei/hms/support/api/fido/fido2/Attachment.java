/*
 * Maps the two authenticator attachment modes to their string forms and back.
 */
package com.huawei.hms.support.api.fido.fido2;

import unnamed.ArrayUtils;
import unnamed.Logger2;

public enum Attachment {
    PLATFORM("platform"),
    CROSS_PLATFORM("cross-platform");

    private final String value;

    Attachment(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, and a null argument throws NullPointerException at the
     * equals call; an unknown value goes to Logger2.fail, and if that returns the result is null.
     */
    public static Attachment fromValue(String value) {
        for (Attachment attachment : values()) {
            if (value.equals(attachment.value)) {
                return attachment;
            }
        }
        Logger2.fail(ArrayUtils.concat("No enum constant Attachment. ", value));
        return null;
    }

    public final String getValue() {
        return this.value;
    }
}
