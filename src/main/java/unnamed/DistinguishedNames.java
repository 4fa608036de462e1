/*
 * Turns a distinguished-name string into a map of upper-cased attribute names to trimmed values.
 * It splits only on commas or semicolons that no backslash precedes. A null input gives an empty
 * map.
 */
package unnamed;

import java.util.HashMap;

/**
 * Splits a distinguished name such as "CN=123 - Name, OU=Server, O=Company" into its attributes.
 */
public final class DistinguishedNames {
    private DistinguishedNames() {
    }

    /**
     * Attribute names in upper case to their values; escaped commas stay inside a value and a
     * repeated attribute keeps its first value.
     */
    public static HashMap<String, String> parse(String dn) {
        HashMap<String, String> map = new HashMap<>();
        if (dn == null) {
            return map;
        }
        // The lookbehind skips an escaped separator, so CN=a\, b, O=c splits into CN=a\, b and
        // O=c.
        for (String part : dn.split("(?<!\\\\)[,;]")) {
            int eq = part.indexOf('=');
            // A part with no equals sign, or one that starts with it, has no key and is dropped.
            if (eq <= 0) {
                continue;
            }
            String key = part.substring(0, eq).trim().toUpperCase(java.util.Locale.ROOT);
            String value = part.substring(eq + 1).trim().replace("\\,", ",");
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (!map.containsKey(key)) {
                map.put(key, value);
            }
        }
        return map;
    }
}
