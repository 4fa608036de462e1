package unnamed;

public final class ProtoMessage15 extends pu5 implements my5 {
    private static final ProtoMessage15 DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private xc6 zzf;
    private lb6 zzg;
    private sb6 zzh;
    static {
        ProtoMessage15 protoMessage = new ProtoMessage15();
        DEFAULT_INSTANCE = protoMessage;
        pu5.h(ProtoMessage15.class, protoMessage);
    }

    @Override
    public final Object m(int i2, pu5 objectSchema) {
        switch (i2 - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] array = {"", "", DataCoverage.LEVEL_16, "", "", ""};
                ProtoMessage15 protoMessage = DEFAULT_INSTANCE;
                return new yz5(protoMessage, "", array);
            case 3:
                return new ProtoMessage15();
            case 4:
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 15);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
