/*
 * Protobuf-lite message whose only fields are bookkeeping ints; dynamicMethod answers the
 * runtime's numbered requests.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class GeneratedProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final GeneratedProtoMessage defaultInstance;
    private int bitField0;
    private int serialSizeCache = -1;

    static {
        // The shared default instance is created during class initialisation and passed with the
        // class to GeneratedMessageLite.h.
        final GeneratedProtoMessage instance = new GeneratedProtoMessage();
        defaultInstance = instance;
        GeneratedMessageLite.h(GeneratedProtoMessage.class, instance);
    }

    /**
     * Dispatches on method - 1: method 1 returns the byte 1, 3 a RawMessageInfo2 built from the
     * default instance, 4 a new empty instance, 5 a DefaultInstanceFactory over the default
     * instance with kind 17, and 6 the default instance itself; any other number returns null.
     */
    @Override
    public final Object dynamicMethod(final int method, final GeneratedMessageLite other) {
        switch (method - 1) {
            default: {
                return null;
            }
            case 4: {
                return new DefaultInstanceFactory(GeneratedProtoMessage.defaultInstance, (byte) 17);
            }
            case 3: {
                return new GeneratedProtoMessage();
            }
            case 2: {
                return new RawMessageInfo2(GeneratedProtoMessage.defaultInstance, "", new Object[]{"", ""});
            }
            case 0: {
                return (byte) 1;
            }
            case 5: {
                return GeneratedProtoMessage.defaultInstance;
            }
        }
    }
}
