/*
 * A form request body with the application/x-www-form-urlencoded content type, built from lists of
 * already encoded names and values. One routine either writes the pairs into the output's buffer
 * or, in counting mode, writes them into a scratch buffer only to measure their length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UrlEncodedBody extends AnalyticsBootstrap {
    public static final ContentType CONTENT_TYPE = ContentTypes.parse("application/x-www-form-urlencoded");

    public final List encodedNames;

    public final List encodedValues;

    public UrlEncodedBody(ArrayList arrayList, ArrayList arrayList2) {
        // Names and values are paired by index, so both lists must have the same length.
        this.encodedNames = ConnectionCloser.toImmutableList(arrayList);
        this.encodedValues = ConnectionCloser.toImmutableList(arrayList2);
    }

    public final long writeOrCountBytes(BufferedOutput output, boolean countBytes) {
        Buffer2 buffer2;
        // Counting mode writes into a fresh buffer, so nothing reaches the output.
        if (countBytes) {
            buffer2 = new Buffer2();
        } else {
            buffer2 = output.buffer;
        }
        List list = this.encodedNames;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Byte 38 separates pairs, so none is written before the first pair, and byte 61 goes
            // between each name and its value.
            if (i > 0) {
                buffer2.writeByte(38);
            }
            buffer2.writeUtf8((String) list.get(i));
            buffer2.writeByte(61);
            buffer2.writeUtf8((String) this.encodedValues.get(i));
        }
        // The scratch buffer is emptied and its size returned, so two one-character names with
        // one-character values count 2×3+1 = 7 bytes. A real write returns 0.
        if (countBytes) {
            long byteCount = buffer2.size;
            buffer2.skip(byteCount);
            return byteCount;
        }
        return 0;
    }

}
