package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoMessage14 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoMessage14 DEFAULT_INSTANCE;
    private int flags;
    private int version;

    static {
        ProtoMessage14 instance = new ProtoMessage14();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage14.class, instance);
    }

    // Protobuf-lite operations selected by index
    @Override
    public final Object m(int i, GeneratedMessageLite generatedMessageLite) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", ""};
                ProtoMessage14 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", objArr);
            case 3:
                return new ProtoMessage14();
            case 4:
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 29);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
