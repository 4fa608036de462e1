/*
 * Reports whether a sequence is blank by scanning until the first non-whitespace character; an
 * empty sequence skips the loop and counts as blank.
 */
package unnamed;

/**
 * String checks.
 */
public abstract class StringUtil {
    /**
     * True for an empty string or one of whitespace only.
     */
    public static boolean isBlank(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
