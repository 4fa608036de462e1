package unnamed;

public final class ProtoMessage extends pu5 implements my5 {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private xc6 zzf;
    private lb6 zzg;
    private sb6 zzh;
    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        pu5.h(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object m(int i2, pu5 objectSchema) {
        switch (i2 - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] array = {"", "", DataCoverage.LEVEL_16, "", "", ""};
                ProtoMessage protoMessage = DEFAULT_INSTANCE;
                return new yz5(protoMessage, "", array);
            case 3:
                return new ProtoMessage();
            case 4:
                return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 15);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
