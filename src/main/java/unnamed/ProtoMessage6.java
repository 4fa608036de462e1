/*
 * Protocol buffer message type. Its single default instance is created and registered with pu5
 * when the class loads, and method m answers the runtime's requests by number.
 */
package unnamed;

public final class ProtoMessage6
extends pu5
implements my5 {
    private static final ProtoMessage6 DEFAULT_INSTANCE;
    private int bitField0;
    private ProtoFields properties;

    static {
        DEFAULT_INSTANCE = new ProtoMessage6();
        pu5.h(ProtoMessage6.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object m(int method, pu5 message) {
        // Method numbers 1, 3, 4, 5 and 6 map to cases 0, 2, 3, 4 and 5; any other number returns
        // null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessage6();
            }
            case 2: {
                Object[] objects = new Object[]{"", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
