// Stand-in for the Huawei FIDO2 SDK's failure answers (com.huawei.hms.support.api.fido.fido2.j),
// which no registry serves: a response for a FIDO2 status other than success.
package com.huawei.hms.support.api.fido.fido2;

import android.content.Context;

import net.syronix.metatrader5.R;

final class j {
    private j() {
    }

    static Fido2AuthenticationResponse a(int status, Context context) {
        return new Fido2AuthenticationResponse(status, message(status, context));
    }

    static Fido2RegistrationResponse b(int status, Context context) {
        return new Fido2RegistrationResponse(status, message(status, context));
    }

    /**
     * 1003 is the code given when HMS Core cannot be reached; the others are read as unknown errors.
     */
    private static String message(int status, Context context) {
        if (status == 1003) {
            return context.getString(R.string.hms_framework_error);
        }
        return context.getString(R.string.err_unknown) + " [" + status + "]";
    }
}
