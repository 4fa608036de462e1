/*
 * Writes objects in protobuf wire format to the current output stream. encodeObject picks a path
 * by runtime type: character sequences and byte arrays as length-delimited fields, doubles and
 * floats as little-endian fixed fields, other numbers and booleans through encodeLong and
 * encodeInt using each field's configured encoding, collections as repeated fields, and the rest
 * through registered encoders or as nested messages. Nested messages take two passes in
 * encodeWithEncoder: output is swapped for a byte counter to learn the length, then tag, length
 * and body are written for real. When true, the boolean flag lets a field holding an empty or zero
 * value be left out.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtobufEncoder implements EncoderContext {
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FallbackEncoder FALLBACK_ENCODER;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    /**
     * One nested context is reused for every value-encoder call, so its fields are reset before
     * each use.
     */
    public final NestedContext nestedContext = new NestedContext(this, (byte) 1);
    /**
     * Swapped for a byte counter during the length pass of encodeWithEncoder and restored
     * afterwards.
     */
    public OutputStream output;

    static {
        HashMap map = StringFormatter.toMap(AutoValueTarget.class, new ArgFactory(1));
        KEY_FIELD = new FieldDescriptor("key", ArrayUtils.toUnmodifiableMap(map));
        HashMap map2 = StringFormatter.toMap(AutoValueTarget.class, new ArgFactory(2));
        VALUE_FIELD = new FieldDescriptor("value", ArrayUtils.toUnmodifiableMap(map2));
        FALLBACK_ENCODER = FallbackEncoder.INSTANCE;
    }

    public ProtobufEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2) {
        this.output = byteArrayOutputStream;
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
    }

    @Override
    public final EncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeObject(fieldDescriptor, obj, true);
        return this;
    }

    public final void encodeObject(FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
        // Null writes nothing, including null elements inside a collection.
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (!z || charSequence.length() != 0) {
                // The tag is the field number shifted left three bits plus wire type 2. Example:
                // field 3 holding "hi" writes 26, then length 2, then the two UTF-8 bytes.
                writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
                byte[] bytes = charSequence.toString().getBytes(UTF_8);
                writeVarInt32(bytes.length);
                this.output.write(bytes);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            // Elements are written with the flag false, so an empty string or a zero inside a list
            // still takes its slot.
            for (Object obj2 : (Collection) obj) {
                encodeObject(fieldDescriptor, obj2, false);
            }
            return;
        }
        if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                // Each map entry becomes a nested message under the same field number, written by
                // the fallback encoder, and empty entries are still written.
                encodeWithEncoder(FALLBACK_ENCODER, fieldDescriptor, entry, false);
            }
            return;
        }
        if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            if (!z || doubleValue != 0.0d) {
                // Wire type 1 followed by eight little-endian bytes; floats below use wire type 5
                // and four bytes.
                writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 1);
                this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
                return;
            }
            return;
        }
        if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (!z || floatValue != 0.0f) {
                writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                return;
            }
            return;
        }
        // Double and Float are tested first because they are Numbers too; every other Number is
        // widened to long, so an Integer goes through encodeLong.
        if (obj instanceof Number) {
            encodeLong(fieldDescriptor, ((Number) obj).longValue(), z);
            return;
        }
        if (obj instanceof Boolean) {
            // True becomes 1 and false 0, so with the flag set a false value is left out.
            encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, z);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            if (!z || bArr.length != 0) {
                writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
                writeVarInt32(bArr.length);
                this.output.write(bArr);
                return;
            }
            return;
        }
        // Encoders are looked up by exact runtime class, so a subclass does not find an encoder
        // registered for its parent.
        ComponentSpec componentSpec = (ComponentSpec) this.objectEncoders.get(obj.getClass());
        if (componentSpec != null) {
            encodeWithEncoder(componentSpec, fieldDescriptor, obj, z);
            return;
        }
        ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            NestedContext nestedContext = this.nestedContext;
            // Resets the shared context for this field before the value encoder writes through it.
            nestedContext.active = false;
            nestedContext.field = fieldDescriptor;
            nestedContext.skipDefault = z;
            valueEncoder.encode(obj, nestedContext);
            return;
        }
        if (obj instanceof IntEncodable) {
            // IntEncodable values and enums always pass true, so a value or ordinal of 0 is left
            // out even inside a collection.
            encodeInt(fieldDescriptor, ((IntEncodable) obj).getValue(), true);
        } else if (obj instanceof Enum) {
            encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
        } else {
            // Any remaining type is encoded as a nested message by the fallback context encoder.
            encodeWithEncoder(FallbackEncoder.CONTEXT_INSTANCE, fieldDescriptor, obj, z);
        }
    }

    public final void encodeInt(FieldDescriptor fieldDescriptor, int i, boolean z) throws IOException {
        // With the flag set, zero writes nothing, and the field's config is then not checked at
        // all.
        if (!z || i != 0) {
            AutoValueTarget autoValueTarget = (AutoValueTarget) fieldDescriptor.getProperty(AutoValueTarget.class);
            if (autoValueTarget == null) {
                throw new EncodingException("Field has no @Protobuf config");
            }
            // Encoding ordinal 0 writes a plain varint, 1 a zigzag varint, 2 a fixed 32-bit value
            // under wire type 5; any other ordinal writes nothing.
            int ordinal = autoValueTarget.encoding().ordinal();
            if (ordinal == 0) {
                writeVarInt32(autoValueTarget.fieldNumber() << 3);
                writeVarInt32(i);
            } else if (ordinal == 1) {
                writeVarInt32(autoValueTarget.fieldNumber() << 3);
                // Zigzag keeps small negatives short: -1 becomes (-1) ^ (-2) = 1, and 1 becomes 0
                // ^ 2 = 2.
                writeVarInt32((i >> 31) ^ (i << 1));
            } else {
                if (ordinal != 2) {
                    return;
                }
                writeVarInt32((autoValueTarget.fieldNumber() << 3) | 5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array());
            }
        }
    }

    @Override
    public final EncoderContext addInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
        encodeInt(fieldDescriptor, i, true);
        return this;
    }

    @Override
    public final EncoderContext addLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        encodeLong(fieldDescriptor, j, true);
        return this;
    }

    public final void encodeLong(FieldDescriptor fieldDescriptor, long j, boolean z) throws IOException {
        if (!z || j != 0) {
            AutoValueTarget autoValueTarget = (AutoValueTarget) fieldDescriptor.getProperty(AutoValueTarget.class);
            if (autoValueTarget == null) {
                throw new EncodingException("Field has no @Protobuf config");
            }
            // Same choice as encodeInt, with 64-bit zigzag and an eight-byte fixed value under
            // wire type 1.
            int ordinal = autoValueTarget.encoding().ordinal();
            if (ordinal == 0) {
                writeVarInt32(autoValueTarget.fieldNumber() << 3);
                writeVarInt64(j);
            } else if (ordinal == 1) {
                writeVarInt32(autoValueTarget.fieldNumber() << 3);
                writeVarInt64((j >> 63) ^ (j << 1));
            } else {
                if (ordinal != 2) {
                    return;
                }
                writeVarInt32((autoValueTarget.fieldNumber() << 3) | 1);
                this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(j).array());
            }
        }
    }

    public final void encodeWithEncoder(ComponentSpec componentSpec, FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
        // A fresh counter starting at zero per call means the measured length covers only this
        // object.
        ByteCountingStream byteCountingStream = new ByteCountingStream((byte) 1);
        byteCountingStream.count = 0L;
        long j;
        try {
            OutputStream outputStream = this.output;
            this.output = byteCountingStream;
            try {
                // Output points at the counter, so this first encode only measures size; the
                // finally block restores the real stream even if encoding throws.
                componentSpec.encode(obj, this);
            } finally {
                this.output = outputStream;
            }
            j = byteCountingStream.count;
        } catch (Throwable th) {
            try {
                byteCountingStream.close();
            } catch (Throwable th2) {
                try {
                    Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(th, new Object[]{th2});
                } catch (Exception unused) {
                }
            }
            throw th;
        }
        byteCountingStream.close();
        // With the flag set, a nested message of zero bytes is left out entirely.
        if (z && j == 0) {
            return;
        }
        writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarInt64(j);
        // The encoder runs a second time on the real output, so it must write exactly the bytes
        // counted in the first pass or the length prefix will not match the body.
        componentSpec.encode(obj, this);
    }

    /**
     * Writes seven bits per byte, lowest group first, with the high bit set on every byte but the
     * last. Example: 300 writes 172 (44 plus the high bit) and then 2. The shift is unsigned, so a
     * negative int takes five bytes.
     */
    public final void writeVarInt32(int i) throws IOException {
        while ((i & (-128)) != 0) {
            this.output.write((i & 127) | 128);
            i >>>= 7;
        }
        this.output.write(i & 127);
    }

    /**
     * Same scheme for longs; the unsigned shift makes a negative value take ten bytes.
     */
    public final void writeVarInt64(long j) throws IOException {
        while (((-128) & j) != 0) {
            this.output.write(128 | (((int) j) & 127));
            j >>>= 7;
        }
        this.output.write(((int) j) & 127);
    }

    /**
     * Reads the field number from the field's config and throws EncodingException when the field
     * has none.
     */
    public static int getFieldNumber(FieldDescriptor fieldDescriptor) {
        AutoValueTarget autoValueTarget = (AutoValueTarget) fieldDescriptor.getProperty(AutoValueTarget.class);
        if (autoValueTarget != null) {
            return autoValueTarget.fieldNumber();
        }
        throw new EncodingException("Field has no @Protobuf config");
    }
}
