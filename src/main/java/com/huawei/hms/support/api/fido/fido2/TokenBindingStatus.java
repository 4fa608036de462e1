/*
 * Maps the two token binding states to the lower-case strings used for them, and back again.
 */
package com.huawei.hms.support.api.fido.fido2;

import unnamed.ArrayUtils;
import unnamed.Logger2;

public enum TokenBindingStatus {
    PRESENT("present"),
    SUPPORTED("supported");
    
    private final String value;

    TokenBindingStatus(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive linear match. A null argument throws NullPointerException at equals,
     * and an unmatched string is passed to Logger2.fail before null is returned.
     */
    public static TokenBindingStatus fromValue(String value) {
        for (TokenBindingStatus tokenBindingStatus : values()) {
            if (value.equals(tokenBindingStatus.value)) {
                return tokenBindingStatus;
            }
        }
        Logger2.fail(ArrayUtils.concat("No enum constant TokenBindingStatus. ", value));
        return null;
    }

    public final String getValue() {
        return this.value;
    }
}
