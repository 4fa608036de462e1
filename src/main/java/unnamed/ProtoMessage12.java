/*
 * Message type whose method m answers operation codes from its base class with a marker value, a
 * schema description, a new instance, a factory for the shared default instance, or that default
 * instance itself. The default instance zzb is created and passed to pu5.h when the class loads.
 */
package unnamed;

public final class ProtoMessage12 extends pu5 implements my5 {
    private int zzd;
    private int zze;
    private int zzg;
    private int zzf;

    @Override
    public final Object m(int operation, pu5 message) {
        // Codes are shifted down by one: operation 1 returns the byte 1, 3 the schema, 4 a new
        // instance, 5 the factory and 6 the default instance, while 2 or any other code returns
        // null.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        return op != 5 ? null : zzb;
                    } else {
                        return new DefaultInstanceFactory(zzb, (byte)28);
                    }
                } else {
                    return new ProtoMessage12();
                }
            } else {
                Object[] fields = {"",
                        "",
                        DataCoverage.LEVEL_22,
                        "",
                        ""};
                ProtoMessage12 template = zzb;
                return new yz5(template,
                        "",
                        fields);
            }
        } else {
            return (byte) 1;
        }
    }

    private static final ProtoMessage12 zzb;

    static {
        zzb = new ProtoMessage12();
        pu5.h(ProtoMessage12.class, ProtoMessage12.zzb);
    }

    {
        // Each new instance starts with zzf set to 100, while the other int fields start at 0.
        zzf = 100;
    }
}
