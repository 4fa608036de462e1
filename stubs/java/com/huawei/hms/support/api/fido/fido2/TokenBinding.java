// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the token binding of a request. The app sends none; only the type is used.
package com.huawei.hms.support.api.fido.fido2;

/**
 * Holds no status or id, unlike the SDK's TokenBinding, which carries both.
 */
public class TokenBinding {
}
