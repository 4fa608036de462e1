/*
 * Maps each protobuf field type to the kind of value it holds; several types share one kind, e.g.
 * INT32, UINT32, FIXED32, SFIXED32 and SINT32 all map to INT, and GROUP and MESSAGE both map to
 * MESSAGE.
 */
package unnamed;

public enum ProtoFieldType {
    DOUBLE(ValueKind.DOUBLE),
    FLOAT(ValueKind.FLOAT),
    INT64(ValueKind.LONG),
    UINT64(ValueKind.LONG),
    INT32(ValueKind.INT),
    FIXED64(ValueKind.LONG),
    FIXED32(ValueKind.INT),
    BOOL(ValueKind.BOOLEAN),
    STRING(ValueKind.STRING),
    GROUP(ValueKind.MESSAGE),
    MESSAGE(ValueKind.MESSAGE),
    BYTES(ValueKind.BYTE_STRING),
    UINT32(ValueKind.INT),
    ENUM(ValueKind.ENUM),
    SFIXED32(ValueKind.INT),
    SFIXED64(ValueKind.LONG),
    SINT32(ValueKind.INT),
    SINT64(ValueKind.LONG);
    
    public final ValueKind wireType;

    ProtoFieldType(ValueKind kind) {
        this.wireType = kind;
    }
}
