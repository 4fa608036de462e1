/*
 * Holds only static helpers, and the private constructor blocks instances.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Reads the reply of the app's own web requests.
 */
public final class ResponseReader {

    private ResponseReader() {
    }

    /**
     * The whole body of a successful reply as UTF-8 text; the stream is closed afterwards.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the stream; each pass copies just the bytes read,
            // e.g. 4096 then 1200.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once, after all bytes are in, keeps a multi-byte UTF-8 character that was
            // split across two reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
