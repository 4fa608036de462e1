// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the answer to a request for a FIDO2 intent.
package com.huawei.hms.support.api.fido.fido2;

public interface Fido2IntentCallback {
    void onSuccess(Fido2Intent intent);

    void onFailure(int errorCode, CharSequence message);
}
