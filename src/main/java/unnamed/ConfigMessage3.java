/*
 * Protobuf-lite message holding a config sub-message, a label, a description, a suffix and four
 * item lists, all exposed through read-only getters. The protobuf runtime drives it through
 * dispatchMethod, which returns one of the following by operation number: the memoized init flag,
 * the schema info, a new instance, a builder or the shared default instance. The default instance
 * is registered with GeneratedMessageLite when the class loads, so lookups by class find it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConfigMessage3 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ConfigMessage3 DEFAULT_INSTANCE = new ConfigMessage3();
    private int bitField0_;
    private ProtoConfig config;
    /**
     * Starts at 2 and is overwritten with 0 or 1 by the default branch of dispatchMethod.
     */
    private byte memoizedIsInitialized = 2;
    private String label_ = "";
    private String description_ = "";
    private ProtoList primaryItems_ = ProtoDefaults.EMPTY_LIST;
    /**
     * Each of the four lists is initialised from the one declared before it, so all four start as
     * the same shared empty list.
     */
    private ProtoList secondaryItems_ = primaryItems_;
    private ProtoList tertiaryItems_ = secondaryItems_;
    private ProtoList quaternaryItems_ = tertiaryItems_;
    private String suffix_ = "";

    public static ConfigMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchMethod(final int n, final GeneratedMessageLite generatedMessageLite) {
        // Operation numbers are shifted down by one. So n = 1 returns the init flag, 3 the schema
        // info, 4 a new message, 5 a builder and 6 the default instance. n = 2 and any other value
        // fall to the default branch.
        switch (n - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                return new ProtoRawMessageInfo(ConfigMessage3.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ProtoEnumType.class, "", ProtoRequest.class, "", "", ProtoTimestamp.class, ""});
            }
            case 3: {
                return new ConfigMessage3();
            }
            case 4: {
                return new ProtoBuilder2(ConfigMessage3.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigMessage3.DEFAULT_INSTANCE;
            }
            default: {
                // Every other operation records whether a message was passed in.
                if (generatedMessageLite == null) {
                    this.memoizedIsInitialized = 0;
                } else {
                    this.memoizedIsInitialized = 1;
                }
                return null;
            }
        }
    }

    public final ProtoConfig getConfig() {
        final ProtoConfig protoConfig = this.config;
        // An unset config reads as ProtoConfig's default instance rather than as null.
        return protoConfig == null ? ProtoConfig.getDefaultInstance() : protoConfig;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final String getDescription() {
        return this.description_;
    }

    public final ProtoList getQuaternaryItems() {
        return this.quaternaryItems_;
    }

    public final ProtoList getSecondaryItems() {
        return this.secondaryItems_;
    }

    public final ProtoList getPrimaryItems() {
        return this.primaryItems_;
    }

    public final ProtoList getTertiaryItems() {
        return this.tertiaryItems_;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage3.class, DEFAULT_INSTANCE);
    }
}
