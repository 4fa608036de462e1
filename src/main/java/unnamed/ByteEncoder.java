/*
 * A static helper with a private constructor; its output has no '+', '/', '=' or line breaks.
 */
package unnamed;

import android.util.Base64;

/** Encodes bytes as text for a request parameter: URL-safe Base64 on one line, no padding. */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
