/*
 * Copies through one 8192-byte buffer, writing each chunk as it is read and flushing the output
 * once at the end.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying for the chat's file transfers.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Copies size bytes (all of the input when size is not positive). False when either stream is
     * missing or the input ends early.
     */
    public static boolean copy(InputStream input, OutputStream output, int size) throws IOException {
        if (input == null || output == null) {
            return false;
        }
        byte[] buffer = new byte[8192];
        // For a size that is not positive, left starts at Long.MAX_VALUE, so the loop ends only
        // when the input ends.
        long left = size > 0 ? size : Long.MAX_VALUE;
        while (left > 0) {
            // Reads no more than what remains: with size 10000 the reads ask for 8192, then 1808.
            int read = input.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (read < 0) {
                break;
            }
            output.write(buffer, 0, read);
            left -= read;
        }
        output.flush();
        // Input that ends early gives false: with size 10000 and only 5000 bytes available, left
        // stays at 5000.
        return size <= 0 || left == 0;
    }
}
