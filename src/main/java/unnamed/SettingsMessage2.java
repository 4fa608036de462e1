/*
 * A message type with three string fields and a bit field. Its dispatch method answers requests
 * from the LiteMessage base class by operation code. One default instance is created and
 * registered with the base class when the class loads, and the factory and schema-info answers are
 * built around that instance.
 */
package unnamed;

public final class SettingsMessage2 extends LiteMessage implements LiteMessageOrBuilder {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    /**
     * Each string field starts as an empty string, not null.
     */
    private String symbol_ = "";
    private String requestId_ = "";
    private String serverId_ = "";

    static {
        SettingsMessage2 defaultInstance = new SettingsMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(SettingsMessage2.class, defaultInstance);
    }

    @Override // unnamed.LiteMessage
    public final Object dispatch(int i, LiteMessage message) {
        // Codes are shifted down by one before comparing. Code 1 returns the byte 1, 3 builds the
        // message info, 4 a new instance, 5 a factory around the default instance and 6 the
        // default instance itself; any other code, including 2, returns null.
        int operation = i - 1;
        if (operation == 0) {
            return (byte) 1;
        }
        if (operation != 2) {
            if (operation == 3) {
                return new SettingsMessage2();
            }
            if (operation != 4) {
                if (operation != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 6);
        }
        // The message info pairs the default instance with a descriptor string and a four-element
        // object array.
        Object[] os = {"", "", "", ""};
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", os);
    }
}
