/*
 * Protobuf-lite message with two int fields and three string fields; getters expose the strings as
 * symbol, currency and description, plus a status code derived from zze. A single DEFAULT_INSTANCE
 * is registered when the class loads and is shared by dispatch and getDefaultInstance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoRequest DEFAULT_INSTANCE = new ProtoRequest();
    // Field names are read by the message schema and must stay as they are
    private int zzd;
    private int zze;
    private String zzf = "";
    private String zzg = "";
    private String zzh = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoRequest.class, DEFAULT_INSTANCE);
    }

    public static ProtoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dispatch(int method, GeneratedMessageLite other) {
        // Method codes: 1 returns byte 1, 3 a RawMessageInfo2 built from the field table, 4 a new
        // empty message, 5 a builder on the default instance, and 6 the default instance; 2 and
        // any other code give null.
        int index = method - 1;
        if (index != 0) {
            if (index == 2) {
                Object[] fields = {"", "", DataCoverage.LEVEL_27, "", "", ""};
                ProtoRequest protoRequest = DEFAULT_INSTANCE;
                return new RawMessageInfo2(protoRequest, "", fields);
            } else if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            } else {
                return new ProtoRequest();
            }
        } else {
            return (byte) 1;
        }
    }

    public final String getSymbol() {
        return this.zzf;
    }

    public final String getDescription() {
        return this.zzh;
    }

    public final String getCurrency() {
        return this.zzg;
    }

    public final int getStatus() {
        // Maps zze 0→1, 1→2 and 2→3; any other value first yields 0, which is returned as 1, so
        // zze 9 reports 1.
        int kind = this.zze;
        int status = 2;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    status = 0;
                } else {
                    status = 3;
                }
            }
        } else {
            status = 1;
        }
        if (status == 0) {
            return 1;
        }
        return status;
    }
}
