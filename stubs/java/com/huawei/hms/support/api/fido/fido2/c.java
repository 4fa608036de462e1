// Stand-in for the Huawei FIDO2 SDK's client (com.huawei.hms.support.api.fido.fido2.c), which no
// registry serves. There is no HMS Core on this host: the client says it is not supported, and
// every request for a FIDO2 intent fails with 1003 (HMS framework error).
package com.huawei.hms.support.api.fido.fido2;

import android.app.Activity;

import java.util.Map;

final class c extends b implements Fido2Client {
    c(Activity activity) {
        super(activity);
    }

    @Override
    public void a(String apiName, Map<String, String> params, Fido2IntentCallback fido2IntentCallback, com.huawei.hms.fido_fido2.c operationType) {
        fido2IntentCallback.onFailure(1003, d());
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
