/*
 * A protobuf-lite message with two int fields whose schema is supplied through newMessageInfo. One
 * default instance is built and registered in the static block, and dynamicMethod answers each
 * request of the runtime by the ordinal of MethodToInvoke.
 */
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

    // Protobuf-lite operations selected by the ordinal of the method to invoke
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                // Ordinal 0 asks for the memoized initialization state; 1 reports the message as
                // always initialized.
                return (byte) 1;
            case 1:
            default:
                // Ordinal 1, which stores the memoized flag, and every ordinal not listed get
                // null.
                return null;
            case 2:
                Object[] objArr = {"", ""};
                ProtoMessage14 defaultInstance = DEFAULT_INSTANCE;
                // Ordinal 2 builds the schema from the default instance and the object array,
                // passed as they stand.
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "", objArr);
            case 3:
                // Ordinal 3 asks for a fresh, mutable, empty instance.
                return new ProtoMessage14();
            case 4:
                // Ordinal 4 asks for a builder, made from the default instance with the byte 29 as
                // given.
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 29);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
