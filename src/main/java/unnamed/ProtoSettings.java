/*
 * Lite protobuf message for a group of settings: a count, a ClientInfo, three flags and a title,
 * with presence tracked in bitField. Builders come from newBuilder, and setTitle writes straight
 * into a given instance.
 */
package unnamed;

public final class ProtoSettings extends LiteMessage {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();

    private int bitField;

    private int count;

    private ClientInfo options;

    private boolean enabled;

    private boolean visible;

    private boolean locked;

    private String title = "";

    static {
        LiteMessage.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    public static ProtoSettingsBuilder newBuilder() {
        // The cast matches dynamicMethod, whose builder case returns a ProtoSettingsBuilder.
        return (ProtoSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setTitle(ProtoSettings instance, String value) {
        // Bit 2 marks the title as set and leaves other bits alone. After setTitle on a fresh
        // message, bitField is 2 and hasCount is still false.
        instance.bitField |= 2;
        instance.title = value;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method codes arrive offset by one.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {"", "", "", "", "", "", ""}
                );
            case 3:
                return new ProtoSettings();
            case 4:
                return new ProtoSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getCount() {
        return count;
    }

    public final boolean hasCount() {
        // getCount alone cannot tell an unset count from zero; bit 1 of bitField can.
        return (bitField & 1) != 0;
    }

    public final ClientInfo getOptions() {
        ClientInfo options = this.options;
        // An unset options field reads as ClientInfo's default instance, so callers never get null
        // here.
        return options == null ? ClientInfo.getDefaultInstance() : options;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean hasLimit() {
        // Tests bit 0x20 of bitField.
        return (bitField & 0x20) != 0;
    }
}
