package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class EncoderRegistry implements rh1 {
    public static final fj5 DEFAULT_ENCODER = new fj5((byte) 3);
    public final HashMap encoders;
    public final HashMap decoders;
    public final byte mode;

    /**
     * Every mode creates two new, empty maps. mode only affects which switch branch runs here and
     * in a.
     */
    public EncoderRegistry(byte mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                this.encoders = new HashMap();
                this.decoders = new HashMap();
                return;
            default:
                this.encoders = new HashMap();
                this.decoders = new HashMap();
                return;
        }
    }

    /**
     * Keeps the caller's maps without copying, so later registrations change those maps too.
     */
    public EncoderRegistry(HashMap encoders, HashMap decoders) {
        this.mode = (byte) 1;
        this.encoders = encoders;
        this.decoders = decoders;
    }

    @Override
    public final rh1 a(Class type, f43 encoder) {
        byte mode = this.mode;
        HashMap decoders = this.decoders;
        HashMap encoders = this.encoders;
        switch (mode) {
            case 0:
                // Removing the decoder for the same type leaves the type in only one map. Returns
                // this for chaining.
                encoders.put(type, encoder);
                decoders.remove(type);
                return this;
            default:
                encoders.put(type, encoder);
                decoders.remove(type);
                return this;
        }
    }

    public final void encode(Object o, ByteArrayOutputStream stream) throws IOException {
        Object encoderField = yn3.e;
        HashMap decoders = this.decoders;
        HashMap encoders = this.encoders;
        yn3 writer = new yn3(stream, encoders, decoders);
        // Null writes nothing. The lookup uses the exact runtime class, so a subclass of a
        // registered type finds no encoder and throws wh1.
        if (o == null) {
            return;
        }
        qh1 encoder = (f43) encoders.get(o.getClass());
        if (encoder == null) {
            String message = "No encoder for " + String.valueOf(o.getClass());
            throw new wh1(message);
        } else {
            encoder.a(o, writer);
            return;
        }
    }
}
