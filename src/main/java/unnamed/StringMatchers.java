/*
 * Each check compares against fixed names. equalsIgnoreCase returns false for null, so a null
 * category never matches, and isValidName tests for null itself.
 */
package unnamed;

/**
 * Recognises the push categories the app treats specially; comparisons ignore case.
 */
public final class StringMatchers {
    private StringMatchers() {
    }

    /** Messages from a MetaTrader terminal (4 or 5). */
    public static boolean isTerminalCategory(String category) {
        return "MetaTrader 5 Terminal".equalsIgnoreCase(category) || "MetaTrader 4 Terminal".equalsIgnoreCase(category);
    }

    /** A server name that is there: not null and not empty. */
    public static boolean isValidName(String name) {
        // An empty name counts as missing, while a name made only of spaces passes.
        return name != null && !name.isEmpty();
    }

    /** Messages from the MQL5 community site. */
    public static boolean isMql5Category(String category) {
        return "MQL5.com".equalsIgnoreCase(category) || "MQL5.community".equalsIgnoreCase(category);
    }
}
