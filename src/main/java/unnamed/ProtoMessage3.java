/*
 * Message class with two text fields that default to empty strings and a bit field; one default
 * instance is built and registered through pu5.h when the class loads, and m answers numbered
 * requests about it.
 */
package unnamed;

public final class ProtoMessage3 extends pu5 implements my5 {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private int bitField0;
    private String firstText_ = "";
    private String secondText_ = "";

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        pu5.h(ProtoMessage3.class, protoMessage3);
    }

    @Override // unnamed.pu5
    public final Object m(int i, pu5 message) {
        // Cases count from i - 1: i of 1 gives the byte 1, 3 a RawMessageInfo2 over the default
        // instance, 4 a new instance, 5 a DefaultInstanceFactory, 6 the default instance, and
        // anything else null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", ""};
                ProtoMessage3 protoMessage3 = DEFAULT_INSTANCE;
                return new RawMessageInfo2(protoMessage3, "", objArr);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 16);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
