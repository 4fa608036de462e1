/*
 * isBlank treats null, empty and whitespace-only strings as blank, so "  " gives true.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class StringUtils2 {

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean isBlank(final String string) {
        return string == null || string.trim().isEmpty();
    }
}
