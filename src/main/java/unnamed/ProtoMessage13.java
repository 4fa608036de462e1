/*
 * A message type with an int bit field, flags starting at 4369 and an empty label. It is backed by
 * one default instance that the static block builds and passes to h together with the class.
 */
package unnamed;

public final class ProtoMessage13 extends pu5 implements my5 {
    private static final ProtoMessage13 DEFAULT_INSTANCE;
    private int bitField;
    private int flags = 4369;
    private String label = "";

    static {
        ProtoMessage13 protoMessage13 = new ProtoMessage13();
        DEFAULT_INSTANCE = protoMessage13;
        h(ProtoMessage13.class, protoMessage13);
    }

    @Override
    public final Object m(int action, pu5 protoValue) {
        // Action 1 returns the byte 1, 3 returns message info over the default instance, 4 a new
        // instance, 5 a factory, and 6 the default itself; any other action, including 2, returns
        // null.
        switch (action - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", DataCoverage.LEVEL_26, ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage13();
            case 4:
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 3);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
