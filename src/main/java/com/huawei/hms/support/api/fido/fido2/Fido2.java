/*
 * Static entry point that returns a new c for the given activity.
 */
package com.huawei.hms.support.api.fido.fido2;

import android.app.Activity;

public final class Fido2 {
    private Fido2() {
    }

    public static Fido2Client getFido2Client(Activity activity) {
        return new c(activity);
    }
}
