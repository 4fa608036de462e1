/*
 * Protobuf-lite message with four int fields and a presence bitfield; presetValue starts at 2, so
 * the default instance also carries 2. dynamicMethod answers the runtime's numbered requests.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoMessageSettings extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoMessageSettings defaultInstance;
    private int bitField0;
    private int coverage;
    private int primaryValue;
    private int secondaryValue;
    private int presetValue = 2;

    static {
        // The shared default instance is created during class initialisation and passed with the
        // class to GeneratedMessageLite.h.
        final ProtoMessageSettings instance = new ProtoMessageSettings();
        defaultInstance = instance;
        GeneratedMessageLite.h(ProtoMessageSettings.class, instance);
    }

    /**
     * Dispatches on method - 1: method 1 returns the byte 1, 3 a RawMessageInfo2 whose object
     * array includes DataCoverage.LEVEL_8, 4 a new instance, 5 a DefaultInstanceFactory with kind
     * 20, and 6 the default instance; any other number returns null.
     */
    @Override
    public final Object dynamicMethod(final int method, final GeneratedMessageLite other) {
        switch (method - 1) {
            default: {
                return null;
            }
            case 4: {
                return new DefaultInstanceFactory(ProtoMessageSettings.defaultInstance, (byte) 20);
            }
            case 3: {
                return new ProtoMessageSettings();
            }
            case 2: {
                return new RawMessageInfo2(ProtoMessageSettings.defaultInstance, "", new Object[]{"", "", DataCoverage.LEVEL_8, "", "", ""});
            }
            case 0: {
                return (byte) 1;
            }
            case 5: {
                return ProtoMessageSettings.defaultInstance;
            }
        }
    }
}
