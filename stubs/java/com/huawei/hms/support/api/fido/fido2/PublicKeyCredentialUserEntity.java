// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the user a credential is registered for.
package com.huawei.hms.support.api.fido.fido2;

public class PublicKeyCredentialUserEntity {
    private final String name;
    private final byte[] id;
    private final String displayName;
    private final String icon;

    public PublicKeyCredentialUserEntity(String name, byte[] id, String displayName, String icon) {
        this.name = name;
        this.id = id;
        this.displayName = displayName;
        this.icon = icon;
    }

    public String getName() {
        return this.name;
    }

    public byte[] getId() {
        return this.id;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getIcon() {
        return this.icon;
    }
}
