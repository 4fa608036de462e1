/*
 * Protobuf-lite style message holding an optional detail submessage and a repeated items list,
 * with one shared default instance registered when the class loads. dynamicMethod switches on i -
 * 1: 0 returns the byte 1, 2 builds the raw message info around the default instance, 3 returns a
 * new empty message, 4 returns a wrapper around the default, and 5 returns the default itself.
 * Case 1 and any other value return null.
 */
package unnamed;

public final class ProtoMessage7 extends GeneratedMessage {
    private static final ProtoMessage7 DEFAULT_INSTANCE;
    private int bitField0;
    private ListMessage detail;
    private FieldList items = EmptyFieldList.INSTANCE;

    static {
        ProtoMessage7 generatedMessageLite = new ProtoMessage7();
        DEFAULT_INSTANCE = generatedMessageLite;
        GeneratedMessage.registerDefaultInstance(ProtoMessage7.class, generatedMessageLite);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", ItemMessage.class, ""};
                ProtoMessage7 generatedMessageLite = DEFAULT_INSTANCE;
                RawMessageInfo rawMessageInfo = new RawMessageInfo(generatedMessageLite, "", objArr);

                return rawMessageInfo;
            case 3:
                return new ProtoMessage7();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public ListMessage getDetail() {
        ListMessage listMessage = this.detail;
        // An unset detail reads as ListMessage's default instance rather than null.
        return listMessage == null ? ListMessage.getDefaultInstance() : listMessage;
    }

    public FieldList getItems() {
        return this.items;
    }

}
