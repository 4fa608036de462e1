// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// how the origin of a native request is written.
package com.huawei.hms.support.api.fido.fido2;

public enum OriginFormat {
    ANDROID,
    FACETID
}
