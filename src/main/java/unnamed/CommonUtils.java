/*
 * Small helpers for starting path builders, closing streams without throwing, and splitting a unit
 * value into two parts.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class CommonUtils {

    /** A builder starting with path, to append a file name to; null starts empty. */
    public static StringBuilder builder(String path) {
        return new StringBuilder(path == null ? "" : path);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Only IOException is logged and swallowed; any other exception from close still
                // propagates.
                PathUtils.logError("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void splitUnitRange(float f, float[] result) {
        // The halves meet at 0.5: f = 0.25 gives {0.5, 0}, f = 0.75 gives {0, 0.5}, and 0.5 gives
        // {0, 0}.
        if (f <= 0.5f) {
            result[0] = 1.0f - (f * 2.0f);
            result[1] = 0.0f;
            return;
        }
        result[0] = 0.0f;
        result[1] = (f * 2.0f) - 1.0f;
    }
}
