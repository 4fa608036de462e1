/*
 * Lite protocol buffer message with string, flag, list and nested-message fields. One default
 * instance is created and registered when the class loads. dynamicMethod answers the runtime's
 * requests for that instance, fresh instances, builders, message info and the memoized initialized
 * byte.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SettingsProto extends GeneratedMessageLite
        implements MessageLiteOrBuilder {
    private static final SettingsProto DEFAULT_INSTANCE;
    private ListField map;
    private DataSourceMarker list;
    private String name;
    private String description;
    private boolean flag;
    private int bitField0_;
    private NestedMessage nestedMessage;
    
    /**
     * Starts at 2, a value dynamicMethod never stores; its default branch overwrites it with 0 for
     * a null argument or 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;

    static {
        SettingsProto settingsProto = new SettingsProto();
        DEFAULT_INSTANCE = settingsProto;
        GeneratedMessageLite.registerDefaultInstance(SettingsProto.class, settingsProto);
    }

    public SettingsProto() {
        EmptyLists listsVar = EmptyLists.EMPTY;
        ArrayListField mapField = ArrayListField.EMPTY;
        flag = true;
        description = "";
        name = "";
        list = listsVar;
        map = mapField;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite obj) {
        // Cases are keyed by i - 1, so i of 1 returns the memoized byte and i of 4 a fresh
        // instance; i of 2 falls through to the default branch.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(memoizedIsInitialized);
            case 2:
                Object[] objArr = {"", "", "", "", "", "", ""};
                SettingsProto defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", objArr);
            case 3:
                return new SettingsProto();
            case 4:
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
