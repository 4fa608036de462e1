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
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }
}
