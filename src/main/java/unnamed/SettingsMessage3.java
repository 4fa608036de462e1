/*
 * A message type holding two text fields and a bit field, with a byte flag that starts at 2. Its
 * static default instance is registered through h and returned by getDefaultInstance.
 */
package unnamed;

public final class SettingsMessage3 extends pu5 implements my5 {
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    private int bitField;
    private byte flag = 2;
    private String firstText = "";
    private String secondText = "";

    static {
        SettingsMessage3 settingsMessage3 = new SettingsMessage3();
        DEFAULT_INSTANCE = settingsMessage3;
        h(SettingsMessage3.class, settingsMessage3);
    }

    public static SettingsMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object m(int action, pu5 protoValue) {
        // Action 1 returns the current flag, 3 message info, 4 a new instance, 5 a factory and 6
        // the default; any other action, including 2, sets the flag to 1 when protoValue is
        // non-null and to 0 otherwise, then returns null.
        switch (action - 1) {
            case 0:
                return this.flag;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsMessage3();
            case 4:
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 5);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.flag = protoValue == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final String getFirstText() {
        return this.firstText;
    }

    public final String getSecondText() {
        return this.secondText;
    }
}
