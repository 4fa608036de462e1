/*
 * Static helpers with no state. Several pairs compute the same thing under two names: hashWith and
 * hashBoolean, hashInt and mixInt, format(int) and mapAction, and concat(int, String) and
 * format(int, String).
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Small shared helpers: hash steps, string surrounds, tints and enum-code mappings.
 */
public abstract class StringFormatter {
    /**
     * One step of a 31-based hash: (hash * factor) + the boolean's hash.
     */
    public static int hashBoolean(int hash, int factor, boolean value) {
        // Adds before it multiplies: hash 1, factor 31 and true (Boolean.hashCode 1231) give (1 +
        // 1231) * 31 = 38192, and false (1237) gives 38378.
        return (hash + Boolean.hashCode(value)) * factor;
    }

    /**
     * The three strings joined in order, e.g. ("a", " - ", "b") gives "a - b".
     */
    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The number placed between prefix and suffix, e.g. (5, "a ", " b") gives "a 5 b".
     */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Tints the drawable in the given mode; a null drawable is ignored.
     */
    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, mode);
        }
    }

    /**
     * The ordinal of an action kind stored as a 1-based code.
     */
    public static int mapAction(int code) {
        // Code 1 gives ordinal 0, and code 0 gives -1.
        return code - 1;
    }

    /**
     * One step of a 31-based hash: (hash + value) * factor.
     */
    public static int mixInt(int value, int hash, int factor) {
        // Value 5, hash 1 and factor 31 give (1 + 5) * 31 = 186. Int overflow wraps without an
        // error.
        return (hash + value) * factor;
    }

    /**
     * The prefix followed by the number, e.g. (5, "Frame-") gives "Frame-5".
     */
    public static String format(int value, String prefix) {
        return prefix + value;
    }

    /**
     * The prefix followed by the number, as format does: (3, "Mode: ") gives "Mode: 3".
     */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /**
     * The parts joined in order, e.g. ("Error(message=", "x", ")") gives "Error(message=x)"; a null
     * part reads "null".
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Ends the builder with the number and the suffix: (64, "px.png", ".1@") gives ".1@64px.png".
     */
    public static String build(int value, String suffix, StringBuilder builder) {
        // Appends to the caller's own builder and returns its full text, and the builder keeps the
        // appended parts.
        return builder.append(value).append(suffix).toString();
    }

    /**
     * A builder holding prefix, value and suffix, for the caller to append more.
     */
    public static StringBuilder formatBuilder(int value, String prefix, String suffix) {
        // Returns the builder itself rather than a string, so more parts can still be appended.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static int hashWith(int hash, int factor, boolean value) {
        // Delegates to hashBoolean, so both give the same value for the same arguments.
        return hashBoolean(hash, factor, value);
    }

    /**
     * One step of a 31-based hash: (hash + value) * factor.
     */
    public static int hashInt(int value, int hash, int factor) {
        return mixInt(value, hash, factor);
    }

    /**
     * The 0-based ordinal of a kind stored as a 1-based code.
     */
    public static int format(int code) {
        // Same computation as mapAction: code 3 gives 2.
        return code - 1;
    }
}
