/*
 * Encodes a TimeRange by writing its startMs and endMs under field tags 1 and 2 through the
 * encoder context. The singleton and both field descriptors are built once, when the class loads.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class StartEndEncoder implements ComponentSpec {
    public static final StartEndEncoder INSTANCE = new StartEndEncoder();
    public static final zm1 START_MS_FIELD;
    public static final zm1 END_MS_FIELD;

    static {
        HashMap tags = ArrayUtils.mapOf(FieldTagAnnotation.class, new FieldTag(1));
        START_MS_FIELD = new zm1("startMs", ArrayUtils.unmodifiable(tags));

        HashMap tags2 = ArrayUtils.mapOf(FieldTagAnnotation.class, new FieldTag(2));
        END_MS_FIELD = new zm1("endMs", ArrayUtils.unmodifiable(tags2));
    }

    @Override
    public final void encode(Object obj, Object writer) throws IOException {
        // Both arguments are cast, so any other object type throws ClassCastException.
        TimeRange startEnd = (TimeRange)obj;
        EncoderContext encoder = (EncoderContext)writer;
        encoder.add(START_MS_FIELD, startEnd.startMs);
        encoder.add(END_MS_FIELD, startEnd.endMs);
    }
}
