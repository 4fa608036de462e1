// Stand-in for the Huawei FIDO2 SDK's operation kinds (com.huawei.hms.fido_fido2.c), which no
// registry serves: the calls the client reports on.
package com.huawei.hms.fido_fido2;

public enum c {
    GET_REGISTRATION_INTENT,
    GET_AUTHENTICATION_INTENT,
    GET_PRIVILEGED_REGISTRATION_INTENT,
    GET_PRIVILEGED_AUTHENTICATION_INTENT,
    GET_PLATFORM_AUTHENTICATORS,
    HAS_PLATFORM_AUTHENTICATORS,
    IS_SUPPORTED_EX_ASYNC
}
