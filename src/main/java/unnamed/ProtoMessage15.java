/*
 * A protobuf-lite message with two int fields and three sub-message fields. It follows the same
 * pattern: a registered default instance, and a dynamicMethod that dispatches on the ordinal of
 * MethodToInvoke.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoMessage15 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoMessage15 DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    // Sub-message fields, set through the schema.
    private GeneratedMessageLite zzf;
    private GeneratedMessageLite zzg;
    private GeneratedMessageLite zzh;
    static {
        ProtoMessage15 protoMessage = new ProtoMessage15();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage15.class, protoMessage);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                // The initialization check answers 1, so the message never reports missing
                // required fields.
                return (byte) 1;
            case 2:
                Object[] array = {"", "", DataCoverage.LEVEL_16, "", "", ""};
                ProtoMessage15 protoMessage = DEFAULT_INSTANCE;
                // The schema is built from the default instance and the six-entry object array;
                // the DataCoverage entry stays in its place among them.
                return GeneratedMessageLite.newMessageInfo(protoMessage, "", array);
            case 3:
                return new ProtoMessage15();
            case 4:
                // The builder request; the byte 15 goes to DefaultInstanceFactory as given.
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 15);
            case 5:
                return DEFAULT_INSTANCE;
            // Every other ordinal, including 1, returns null.
            default:
                return null;
        }
    }
}
