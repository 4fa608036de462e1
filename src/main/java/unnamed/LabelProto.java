/*
 * Lite protobuf message holding a flag, a label string and a list of items. It is registered as
 * its own default instance so that the runtime can reach it through dynamicMethod.
 */
package unnamed;

public final class LabelProto extends LiteMessage {
    private static final LabelProto DEFAULT_INSTANCE = new LabelProto();

    private int bitField;

    private boolean flag;

    private String label = "";

    private FieldList items = EmptyFieldList.EMPTY;

    static {
        // Runs after DEFAULT_INSTANCE is assigned above, because static initializers run in
        // textual order, so registration never sees null.
        LiteMessage.registerDefaultInstance(LabelProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method codes arrive offset by one.
        switch (method - 1) {
            // After the shift, 2 returns a RawMessageInfo that names LabelItemProto, 3 a new empty
            // message, 4 a DefaultInstanceWrapper over the default, and 5 the default itself;
            // unknown codes give null.
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {"", "", "", LabelItemProto.class, ""}
                );
            case 3:
                return new LabelProto();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getLabel() {
        return label;
    }
}
