/*
 * Message type with two string fields and a bit field, all empty at first, plus one shared default
 * instance built when the class loads.
 */
package unnamed;

public final class TextMessage
extends pu5
implements my5 {
    private static final TextMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String name = "";
    private String value = "";

    static {
        TextMessage textMessage;
        DEFAULT_INSTANCE = textMessage = new TextMessage();
        pu5.h(TextMessage.class, textMessage);
    }

    @Override
    public final Object m(int n, pu5 message) {
        // Codes shift down by one: 1 gives byte 1, 3 message info, 4 a new instance, 5 a builder
        // and 6 the default; any other code, such as 2, gives null.
        n += -1;
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilder2(DEFAULT_INSTANCE);
                }
                return new TextMessage();
            }
            Object[] objects = new Object[]{"", "", ""};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
        }
        return (byte)1;
    }
}
