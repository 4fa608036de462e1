/*
 * An af6 message with a bit field and two strings that start out empty. Its single default
 * instance is built and registered with af6 when the class loads.
 */
package unnamed;

public final class ProtoMessage11 extends af6 {
    private static final ProtoMessage11 DEFAULT_INSTANCE;
    private int bitField0_;
    private String text_ = "";
    private String label_ = "";

    static {
        ProtoMessage11 defaultInstance = new ProtoMessage11();
        DEFAULT_INSTANCE = defaultInstance;
        af6.registerDefault(ProtoMessage11.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i) {
        // The switch runs on i - 1. For example, i = 1 returns byte 1, i = 6 returns the default
        // instance, and i = 2 or any value above 6 returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new InlineProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage11();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
