/*
 * Defines a protobuf-lite message with a bit field and two string fields, both empty by default,
 * plus one shared default instance. The lite runtime calls dispatch with an operation code to get
 * what it needs: the initialized marker, message info, a new instance, a parser-style factory or
 * the default instance. The static block registers the default instance for this class.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField0;
    private String primaryText = "";
    private String secondaryText = "";
    private static final MessageProto DEFAULT_INSTANCE = new MessageProto();

    public MessageProto() {
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessageLite container) {
        // Codes start at 1, so operation 1 maps to case 0 and operation 6 to case 5; 2 and any
        // code outside 1 to 6 return null.
        int op = operation - 1;
        switch (op) {
            case 0:
                return (Object) (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo2(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", ""});
            case 3:
                return new MessageProto();
            case 4:
                return new DefaultInstanceFactory(
                        DEFAULT_INSTANCE, (byte) 18);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // Runs once when the class loads, so the runtime can find the default instance before any
        // dispatch.
        registerDefaultInstance(MessageProto.class, DEFAULT_INSTANCE);
    }
}
