/*
 * Lite protobuf message with symbol and comment strings, registered when the class loads as its
 * own default instance.
 */
package unnamed;

public final class SymbolInfoProto extends LiteMessage {
    private static final SymbolInfoProto DEFAULT_INSTANCE = new SymbolInfoProto();

    private int bitField;

    private String symbol = "";

    private String comment = "";

    static {
        LiteMessage.registerDefaultInstance(SymbolInfoProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method codes arrive offset by one.
        switch (method - 1) {
            // After the shift, 3 builds an empty message, 4 wraps the default in a
            // DefaultInstanceWrapper, and 5 returns the shared default; unknown codes give null.
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {"", "", ""}
                );
            case 3:
                return new SymbolInfoProto();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Both strings start out empty, so an unset field reads as an empty string rather than null.
     */
    public final String getSymbol() {
        return symbol;
    }

    public final String getComment() {
        return comment;
    }
}
