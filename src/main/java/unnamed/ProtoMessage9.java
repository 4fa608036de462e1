/*
 * Defines a lite protobuf message holding two lists of ProtoEntry items. One shared default
 * instance is registered when the class loads. dynamicMethod answers the protobuf runtime by
 * operation code with that default, fresh instances, builders or message info.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoMessage9 extends GeneratedMessageLite implements MessageLiteOrBuilder {

    private static final ProtoMessage9 defaultInstance = new ProtoMessage9();

    private ProtoList fields;
    private ProtoList extraFields;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage9.class, defaultInstance);
    }

    {
        // Both lists start as the same ProtoDefaults.EMPTY object.
        fields = ProtoDefaults.EMPTY;
        extraFields = fields;
    }

    @Override
    public final Object dynamicMethod(
            int operation,
            GeneratedMessageLite message) {
        // Operation codes are one-based. 1 reports the message as initialized, 3 builds message
        // info, 4 gives a new instance, 5 a builder over the default and 6 the default itself.
        // Every other code returns null.
        switch (operation - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objects = {
                        "",
                        ProtoEntry.class,
                        "",
                        ProtoEntry.class
                };
                return new RawMessageInfo2(defaultInstance, "", objects);
            case 3:
                return new ProtoMessage9();
            case 4:
                return new ProtoBuilder2(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

}
