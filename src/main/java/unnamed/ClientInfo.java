/*
 * Protocol-style message holding device info, app info, an enabled flag and a name, with one
 * default instance registered with ProtoMessage when the class loads. Each field's presence is
 * tracked by its own bit in bitField, and the getters for the two nested messages fall back to
 * those types' default instances when the field is unset.
 */
package unnamed;

public final class ClientInfo extends ProtoMessage {
    private static final ClientInfo defaultInstance;
    /**
     * Bit 1 marks deviceInfo, 2 appInfo, 4 enabled and 8 name, as read by the has methods.
     */
    private int bitField;
    private DeviceInfo deviceInfo_;
    private AppInfo appInfo_;
    private boolean enabled_;
    private String name_ = "";

    static {
        ClientInfo messageInfo = new ClientInfo();
        defaultInstance = messageInfo;
        ProtoMessage.registerDefaultInstance(ClientInfo.class, messageInfo);
    }

    public static ClientInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static void setName(ClientInfo clientInfo, String name) {
        // Setting bit 8 makes hasName report true whatever name is passed.
        clientInfo.bitField |= 8;
        clientInfo.name_ = name;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is decremented first, so 1 returns byte 1, 3 a SchemaInfo, 4 a new
        // ClientInfo, 5 a builder over the default instance, 6 the default instance itself, and 2
        // or any other value null.
        i--;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new ClientInfoBuilder(defaultInstance);
                }
                return new ClientInfo();
            }
            return new SchemaInfo(defaultInstance, "", new Object[]{"", "", "", "", ""});
        }
        return (byte) 1;
    }

    public final AppInfo getAppInfo() {
        AppInfo appInfo = this.appInfo_;
        return appInfo == null ? AppInfo.getDefaultInstance() : appInfo;
    }

    public final DeviceInfo getDeviceInfo() {
        DeviceInfo deviceInfo = this.deviceInfo_;
        return deviceInfo == null ? DeviceInfo.getDefaultInstance() : deviceInfo;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasAppInfo() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasName() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasDeviceInfo() {
        return (this.bitField & 1) != 0;
    }
}
