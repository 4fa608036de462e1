/*
 * Message with a label string and a list of ItemMessage entries. A default instance is registered
 * when the class loads, and dynamicMethod answers numbered requests with it, a schema, a new
 * message or a builder.
 */
package unnamed;

public final class LabelItemsMessage extends LiteMessageBase {

    private static final LabelItemsMessage DEFAULT_INSTANCE;

    static {
        // Registering in the static initializer means the default exists before any dynamicMethod
        // call reads DEFAULT_INSTANCE.
        LabelItemsMessage instance = new LabelItemsMessage();
        LiteMessageBase.registerDefaultInstance(LabelItemsMessage.class, instance);
        DEFAULT_INSTANCE = instance;
    }

    private int bitField;
    private String label;
    private MessageList items;

    public LabelItemsMessage() {
        this.label = "";
        this.items = MessageArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int code) {
        // Codes are shifted down by one: code 1 yields byte 1, 3 the schema, 4 a new empty
        // message, 5 a builder on the default, and 6 the default itself; 2, 7 and any other code
        // yield null.
        switch (code - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                return null;
            case 2:
                Object[] fieldInfo = {"", "", "", ItemMessage.class};
                return new SchemaInfo(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new LabelItemsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getLabel() {
        return this.label;
    }

    public final MessageList getItems() {
        return this.items;
    }
}
