/*
 * Helpers for null-aware, optionally case-insensitive string equality, prefix tests and
 * replacement. The case-insensitive paths go through regionMatchesAt.
 */
package unnamed;

public abstract class StringUtils {
    public static final boolean equalsMaybeIgnoreCase(String from, String to, boolean z) {
        // Null equals only null; a non-null from against a null to gives false.
        if (from == null) {
            return to == null;
        }
        if (z) {
            return from.equalsIgnoreCase(to);
        }
        return from.equals(to);
    }

    /**
     * Compares i2 characters of from starting at start with to starting at i, ignoring case when z
     * is set. String.regionMatches returns false for out-of-range regions rather than throwing;
     * null strings throw NullPointerException.
     */
    public static final boolean regionMatchesAt(int start, int i, int i2, String from, String to, boolean z) {
        from.getClass();
        to.getClass();
        if (z) {
            return from.regionMatches(z, start, to, i, i2);
        }
        return from.regionMatches(start, to, i, i2);
    }

    public static final String replaceChars(String str, char c, char c2) {
        String replace = str.replace(c, c2);
        replace.getClass();
        return replace;
    }

    public static final String replaceAllOccurrences(String str, String oldValue, String newValue) {
        str.getClass();
        int t = StringUtils3.indexOf(str, oldValue, 0, false);
        // With no match the same string is returned.
        if (t < 0) {
            return str;
        }
        int length = oldValue.length();
        // The search step is at least 1, so an empty oldValue still moves forward instead of
        // finding the same spot forever.
        int length2 = oldValue.length() >= 1 ? oldValue.length() : 1;
        int length3 = str.length() - length;
        // The capacity is exact for a single match, and the builder grows for more. A negative
        // value means the int sum overflowed.
        int length4 = newValue.length() + length3;
        if (length4 < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder sb = new StringBuilder(length4);
        int i = 0;
        do {
            // Each pass copies the text before the match and then the replacement, e.g. "a.b.c"
            // with "." and "-" gives "a-b-c".
            sb.append(str, i, t);
            sb.append(newValue);
            i = t + length;
            if (t >= str.length()) {
                break;
            }
            t = StringUtils3.indexOf(str, oldValue, t + length2, false);
        } while (t > 0);
        sb.append(str, i, str.length());
        String sb2 = sb.toString();
        sb2.getClass();
        return sb2;
    }

    public static final boolean startsWith(String str, String prefix) {
        return startsWithMaybeIgnoreCase(str, prefix, false);
    }

    /**
     * With ignoreCase, prefix.length() characters are compared at offset; otherwise
     * String.startsWith(prefix, offset) decides.
     */
    public static final boolean startsWithAtOffset(String str, String prefix, boolean ignoreCase, int offset) {
        str.getClass();
        if (ignoreCase) {
            return regionMatchesAt(offset, 0, prefix.length(), str, prefix, ignoreCase);
        }
        return str.startsWith(prefix, offset);
    }

    public static final boolean startsWithMaybeIgnoreCase(String str, String str2, boolean ignoreCase) {
        str.getClass();
        str2.getClass();
        return ignoreCase ? regionMatchesAt(0, 0, str2.length(), str, str2, ignoreCase) : str.startsWith(str2);
    }

    /**
     * The parts joined without separator; a null part is written as "null".
     */
    public static final String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
