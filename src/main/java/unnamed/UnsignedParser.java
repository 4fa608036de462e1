/*
 * Parses unsigned numeric text into a long, returning 0 instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Reads the numbers of a push's extras, which arrive as unsigned text (ids in hex, types in
 * decimal).
 */
public final class UnsignedParser {
    private UnsignedParser() {
    }

    /**
     * The unsigned value of text in the given radix, as a long (values above Long.MAX_VALUE wrap to
     * negative); 0 for a missing, empty or malformed value.
     */
    public static long parse(int radix, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            // The text is trimmed first. For example, "ff" in radix 16 gives 255, a blank string
            // trims to empty and gives 0, and "-1" gives 0 because a sign is malformed here.
            return Long.parseUnsignedLong(text.trim(), radix);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
