// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the answer to an asynchronous "is FIDO2 supported" check.
package com.huawei.hms.support.api.fido.fido2;

public interface Fido2IsSupportedExCallback {
    /**
     * result 0 means supported; any other result is an error code with its message.
     */
    void onResult(int result, CharSequence message);
}
