/*
 * A protobuf-lite message holding a name string and an element list, both empty at first.
 * dispatchMethod answers the runtime's requests, and the static block creates and registers the
 * default instance when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoMessage4 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField0;
    private String name_ = "";
    private ProtoList elements_ = ProtoDefaults.EMPTY;

    @Override
    public final Object dispatchMethod(int i, GeneratedMessageLite message) {
        // Switches on i minus 1: 0 returns byte 1, 2 the message info, 3 a fresh instance, 4 a
        // factory and 5 the shared default; any other value returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ProtoEnumType.class});
            case 3:
                return new ProtoMessage4();
            case 4:
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 22);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private static final ProtoMessage4 DEFAULT_INSTANCE;
    static {
        ProtoMessage4 instance = new ProtoMessage4();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.register(ProtoMessage4.class, instance);
    }
}
