/*
 * Protobuf-lite message holding an enabled flag, five int coverage fields, a visibility flag that
 * starts true and two string ids. The static block builds and registers the default instance when
 * the class loads. m answers the runtime's requests for metadata, new instances and that default.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class GeneratedSettingsMessage extends GeneratedMessageLite implements my5 {
    private static final GeneratedSettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled_;
    private int primaryCoverage_;
    private int secondaryCoverage_;
    private int tertiaryCoverage_;
    private int quaternaryCoverage_;
    private int quinaryCoverage_;
    private boolean visible_ = true;
    private String internalId_ = "";
    private String internalDeviceId_ = "";

    static {
        GeneratedSettingsMessage defaultInstance = new GeneratedSettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(GeneratedSettingsMessage.class, defaultInstance);
    }

    // Protobuf-lite dispatch: the argument selects which piece of message metadata or instance to return.
    @Override
    public final Object m(int i, GeneratedMessageLite generatedMessageLite) {
        // The argument is decremented first. As a result, 1 yields the byte 1, 3 the raw message
        // info, 4 a new empty message, 5 a DefaultInstanceFactory over the default, and 6 the
        // default itself. An argument of 2, or any other value, yields null.
        switch(--i) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                // Fifteen entries that mix empty strings and DataCoverage constants; together with
                // the default instance they form the raw message info.
                Object[] objArr = new Object[15];
                String emptyString = "";
                objArr[0] = emptyString;
                objArr[1] = emptyString;
                objArr[2] = emptyString;
                DataCoverage level19 = DataCoverage.LEVEL_19;
                objArr[3] = level19;
                objArr[4] = emptyString;
                objArr[5] = emptyString;
                DataCoverage level17 = DataCoverage.LEVEL_17;
                objArr[6] = level17;
                objArr[7] = emptyString;
                DataCoverage level18 = DataCoverage.LEVEL_18;
                objArr[8] = level18;
                objArr[9] = emptyString;
                objArr[10] = level18;
                objArr[11] = emptyString;
                objArr[12] = level18;
                objArr[13] = emptyString;
                objArr[14] = emptyString;
                return new ProtoRawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new GeneratedSettingsMessage();
            case 4:
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 26);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
