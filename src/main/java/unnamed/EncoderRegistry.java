package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import com.google.firebase.encoders.EncodingException;

/**
 * Maps each class to the encoder that writes it as protobuf; encode looks up the object's class.
 */
public final class EncoderRegistry {
    public static final MapEntryEncoder DEFAULT_ENCODER = new MapEntryEncoder((byte) 3);
    public final HashMap encoders;
    public final HashMap decoders;
    public final byte mode;

    /**
     * Every mode creates two new, empty maps. mode only affects which switch branch runs here and
     * in register.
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

    public final EncoderRegistry register(Class type, ComponentSpec encoder) {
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
        HashMap decoders = this.decoders;
        HashMap encoders = this.encoders;
        ProtobufEncoder writer = new ProtobufEncoder(stream, encoders, decoders);
        // Null writes nothing. The lookup uses the exact runtime class, so a subclass of a
        // registered type finds no encoder and throws EncodingException.
        if (o == null) {
            return;
        }
        ComponentSpec encoder = (ComponentSpec) encoders.get(o.getClass());
        if (encoder == null) {
            String message = "No encoder for " + String.valueOf(o.getClass());
            throw new EncodingException(message);
        } else {
            encoder.encode(o, writer);
            return;
        }
    }
}
