/*
 * Static helpers used by value classes and table setup: hash steps that add one field's hash and
 * multiply by a factor, prefix-value-suffix appends to a StringBuilder, plain string joins, and a
 * map put that returns the next key so puts can be nested. Several methods are the same step under
 * different names and delegate to mixString.
 */
package unnamed;

import java.util.Map;

/**
 * Small shared helpers: hash steps and string building for value classes, chained map filling.
 */
public abstract class Errors {
    /**
     * One step of a 31-based hash: (hash + the string's hash, 0 for null) * factor.
     */
    public static int mixString(int hash, int factor, String value) {
        // Example: hash 1, factor 31 and a null value give (1 + 0) * 31 = 31; the product wraps on
        // int overflow like any Java int multiplication.
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    /**
     * One step of a 31-based hash: (hash + the double's hash) * factor.
     */
    public static int mixDouble(double value, int hash, int factor) {
        // Takes the value first, unlike mixString; Double.hashCode folds the double's 64 bits into
        // an int before the add.
        return (hash + Double.hashCode(value)) * factor;
    }

    /**
     * Appends prefix, value and suffix to the builder.
     */
    public static void appendLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    /**
     * Appends prefix, value and suffix to the builder.
     */
    public static void appendDouble(StringBuilder builder, String prefix, double value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    /**
     * first, separator and second joined, e.g. ("a", ",", "b") gives "a,b".
     */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /**
     * Puts key to value into the map and returns next, the key of the following entry, so a
     * table can be filled by nesting calls.
     */
    @SuppressWarnings("unchecked")
    public static int putChained(int value, Map map, int key, int next) {
        // Example: putChained(7, map, 1, putChained(8, map, 2, 3)) runs the inner put first,
        // storing 2 to 8, then 1 to 7, and returns 3; the map is raw, so keys and values go in
        // boxed as Integer.
        map.put(key, value);
        return next;
    }

    /**
     * (end - start) * fraction + base; callers pass the start value as base.
     */
    public static float lerp(float end, float start, float fraction, float base) {
        // Example: end 10, start 2, fraction 0.5 and base 2 give 8 * 0.5 + 2 = 6; fraction 0
        // returns base and fraction 1 returns base + end - start.
        return (end - start) * fraction + base;
    }

    /**
     * Appends value and suffix to builder and returns its text.
     */
    public static String finish(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Appends each part to builder, in order.
     */
    public static void appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            // A null part appends "null", as StringBuilder.append(Object) does.
            builder.append(part);
        }
    }

    /**
     * The parts' string forms joined in order, e.g. concat("a", 1, "b") is "a1b".
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * One step of a 31-based hash: (hash + the string's hash) * factor.
     */
    public static int hashCombine(int hash, int factor, String value) {
        return mixString(hash, factor, value);
    }

    /**
     * Same step as mixString: (hash + the string's hash, 0 for null) * factor.
     */
    public static int hashWith(int hash, int factor, String value) {
        return mixString(hash, factor, value);
    }

    /**
     * The prefix followed by the number, e.g. (5, "Frame-") gives "Frame-5".
     */
    public static String format(long value, String prefix) {
        // String concatenation of a long; a negative value keeps its minus sign, e.g. (-3, "x")
        // gives "x-3".
        return prefix + value;
    }

    /**
     * Appends value and suffix to builder and returns its text.
     */
    public static String appendWithSuffix(StringBuilder builder, String value, String suffix) {
        return finish(builder, value, suffix);
    }

    /**
     * One step of a 31-based hash: (hash + the string's hash) * factor.
     */
    public static int hashString(int hash, int factor, String value) {
        return mixString(hash, factor, value);
    }
}
