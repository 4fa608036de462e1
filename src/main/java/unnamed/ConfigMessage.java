/*
 * Protocol-buffer lite message holding a configuration record: kind, limit, period and recipe
 * fields, a repeated entry list, a choice list, an icon, a selected index, and title and
 * description strings. All behaviour goes through dynamicMethod, which the protobuf runtime calls
 * with a MethodToInvoke value to obtain the default instance, a new instance, the schema and
 * related objects.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConfigMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private DataSourceMarker choices_;
    private int kind_;
    private int limit_;
    private ProtoList entries_;
    private int period_;
    private int recipe_;
    private IconConfig selectIcon;
    private int selectedIndex_;
    private String description_;
    private String title_;

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        // Registration lets the runtime look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public ConfigMessage() {
        super();
        this.entries_ = ProtoDefaults.EMPTY;
        // -1 marks no selection; the lists start as shared empty instances and the strings as
        // empty.
        this.selectedIndex_ = -1;
        this.title_ = "";
        this.choices_ = IntListDefaults.EMPTY;
        this.description_ = "";
    }

    @Override
    protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
        // Cases follow the library's MethodToInvoke ordinals; any ordinal without a case returns
        // null.
        switch (method.ordinal()) {
            default: {
                return null;
            }
            case 4: {
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte)24);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 2: {
                // The schema pairs enum verifiers with the kind, limit, period and recipe fields,
                // and names ConfigEntry as the element class of the repeated entries.
                final Object[] objects = { "", "", FieldVerifiers.KIND_VERIFIER, "", ConfigEntry.class, "", "", "", "", FieldVerifiers.LIMIT_VERIFIER, "", FieldVerifiers.PERIOD_VERIFIER,
                        "", "", "", FieldVerifiers.RECIPE_VERIFIER };
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 0: {
                // Reports the message as always initialized.
                return (byte)1;
            }
        }
    }
}
