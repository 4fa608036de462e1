/*
 * Lite protocol-buffer message holding a name, a limit, active and hidden flags and presence bits;
 * loading the class registers one shared default instance. dynamicMethod answers the runtime's
 * numbered requests with the initialization status, message info, a new instance, a builder or the
 * default. Only the name has a setter here.
 */
package unnamed;

public final class SettingsMessage extends LiteMessage {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private boolean active_;
    /**
     * Presence bits: 1 marks the name, and 2, 4 and 8 are read by hasOffset, hasStep and hasRange.
     */
    private int bitField0_;
    private boolean hidden_;
    private int limit_;
    private String name_ = "";

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        LiteMessage.registerDefault(SettingsMessage.class, settingsMessage);
    }

    public static void setName(SettingsMessage settingsMessage, String str) {
        // Calling getClass on a null str throws NullPointerException, so a null name is rejected
        // before any field changes.
        str.getClass();
        settingsMessage.bitField0_ |= 1;
        settingsMessage.name_ = str;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Subtracting one maps requests 1 to 6 onto cases 0 to 5; request 4 yields a new empty
        // message, request 6 the shared default, and any other value null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageInfoData(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new TitleDelegate(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getLimit() {
        return this.limit_;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean isActive() {
        return this.active_;
    }

    public final boolean isHidden() {
        return this.hidden_;
    }

    public final boolean hasOffset() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasStep() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasRange() {
        return (this.bitField0_ & 8) != 0;
    }
}
