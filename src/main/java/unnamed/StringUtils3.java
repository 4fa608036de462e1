/*
 * Trims whitespace and searches for a character or substring in a CharSequence, handing the work
 * to String methods where they fit. The case-ignoring substring search falls back to a
 * region-by-region scan, which is also used whenever the input is not a String.
 */
package unnamed;

/**
 * String helpers.
 */
public abstract class StringUtils3 {
    /**
     * Whether the character occurs in the string.
     */
    public static boolean containsChar(String s, char c) {
        return s.indexOf(c) >= 0;
    }

    /**
     * The sequence without leading and trailing whitespace (Character.isWhitespace).
     */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        // The second loop stops at start, so an all-whitespace input gives an empty subsequence;
        // for example "  ab " ends with start 2 and end 4, giving "ab".
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    /**
     * Index of other in s from startIndex on, or -1; with ignoreCase the characters are compared
     * without case.
     */
    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase) {
        if (!ignoreCase && s instanceof String) {
            return ((String) s).indexOf(other, startIndex);
        }
        String text = s.toString();
        // A negative startIndex is clamped to 0, and the bound keeps every region inside text;
        // "Ab" in "xAB" ignoring case tries 0, then matches at 1.
        for (int i = Math.max(startIndex, 0); i <= text.length() - other.length(); i++) {
            if (text.regionMatches(ignoreCase, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of c in s, or -1. Bit 2 of defaultsMask means no start index was given, so the search
     * starts at 0.
     */
    public static int indexOf(CharSequence s, char c, int startIndex, int defaultsMask) {
        // With mask 2 or 3 the given startIndex is ignored, so (s, 'a', 5, 2) searches from 0;
        // with mask 0 or 1 it searches from 5.
        int start = (defaultsMask & 2) != 0 ? 0 : startIndex;
        return s.toString().indexOf(c, start);
    }
}
