// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the transports an authenticator is reached by.
package com.huawei.hms.support.api.fido.fido2;

public enum AuthenticatorTransport {
    USB("usb"), NFC("nfc"), BLE("ble"), INTERNAL("internal");

    private final String value;

    AuthenticatorTransport(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
