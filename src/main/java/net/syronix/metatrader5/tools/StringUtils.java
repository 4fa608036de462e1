/*
 * Static string checks with no state.
 */
package net.syronix.metatrader5.tools;

/**
 * String helpers of the terminal's screens.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * A complex password mixes lower case letters, upper case letters and digits.
     */
    public static boolean isComplex(String password) {
        // A null password is not complex. An empty one fails too, because none of the three flags
        // gets set.
        if (password == null)
            return false;
        boolean lower = false;
        boolean upper = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // The else-if chain counts each character for one class at most, and punctuation and
            // spaces count for none. For example, "Abc123" is complex, while "abc123!" lacks an
            // upper case letter and is not.
            if (Character.isLowerCase(c))
                lower = true;
            else if (Character.isUpperCase(c))
                upper = true;
            else if (Character.isDigit(c))
                digit = true;
        }
        return lower && upper && digit;
    }
}
