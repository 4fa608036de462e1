/*
 * Encodes a BoundingBox by adding five named fields, in a fixed order, to an EncoderContext. Each
 * field descriptor is built once when the class loads from a MessageType annotation map, with
 * counters 1 to 5, wrapped as unmodifiable. Callers use the single shared INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class BoundingBoxSerializer implements ComponentSpec {
    public static final BoundingBoxSerializer INSTANCE = new BoundingBoxSerializer();

    public static final FieldDescriptor xMinField;
    public static final FieldDescriptor yMinField;
    public static final FieldDescriptor xMaxField;
    public static final FieldDescriptor yMaxField;
    public static final FieldDescriptor confidenceField;

    static {
        // Descriptors are created in the static initializer, so all five exist before any encode
        // call. The counter rises from 1 for xMin to 5 for confidenceScore.
        HashMap map = EncoderFields.annotationMap(MessageType.class, new Counter(1));
        xMinField = new FieldDescriptor("xMin", MapUtils.unmodifiable(map));
        HashMap map1 = EncoderFields.annotationMap(MessageType.class, new Counter(2));
        yMinField = new FieldDescriptor("yMin", MapUtils.unmodifiable(map1));
        HashMap map2 = EncoderFields.annotationMap(MessageType.class, new Counter(3));
        xMaxField = new FieldDescriptor("xMax", MapUtils.unmodifiable(map2));
        HashMap map3 = EncoderFields.annotationMap(MessageType.class, new Counter(4));
        yMaxField = new FieldDescriptor("yMax", MapUtils.unmodifiable(map3));
        HashMap map4 = EncoderFields.annotationMap(MessageType.class, new Counter(5));
        confidenceField = new FieldDescriptor("confidenceScore", MapUtils.unmodifiable(map4));
    }

    @Override
    public final void encode(Object arg0, Object arg1) throws IOException {
        // Both arguments are cast without a check, so an argument of the wrong type fails here
        // with ClassCastException.
        BoundingBox event = (BoundingBox) arg0;
        EncoderContext encoderContext = (EncoderContext) arg1;
        // getClass() makes a null box throw NullPointerException before anything is added to the
        // context.
        event.getClass();
        // Each field is added with a null value, in the order xMin, yMin, xMax, yMax,
        // confidenceScore.
        encoderContext.add(xMinField, (Object) null);
        encoderContext.add(yMinField, (Object) null);
        encoderContext.add(xMaxField, (Object) null);
        encoderContext.add(yMaxField, (Object) null);
        encoderContext.add(confidenceField, (Object) null);
    }
}
