/*
 * ComponentSpec encoder chosen by kind. Kind 1 writes a Map.Entry's key and value to a FieldWriter
 * under MapEntryFields.KEY and VALUE, and every other kind rejects the object with an
 * EncodingFailure naming its class.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ComponentSpec {
    public final byte kind;

    public MapEntryEncoder(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.ComponentSpec
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                // The message uses obj.getClass(), so a null obj throws NullPointerException
                // instead of EncodingFailure.
                throw new EncodingFailure("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // obj must be a Map.Entry and obj2 a FieldWriter, or the casts throw
                // ClassCastException.
                Map.Entry entry = (Map.Entry) obj;
                FieldWriter writer = (FieldWriter) obj2;
                writer.add(MapEntryFields.KEY, entry.getKey());
                writer.add(MapEntryFields.VALUE, entry.getValue());
                return;
            default:
                throw new EncodingFailure("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
