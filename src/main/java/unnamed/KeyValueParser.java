/*
 * Splits a response such as "a,1|b,2" on pipes into entries, and each entry on commas into a
 * trimmed key and value, kept as two arrays in matching order.
 */
package unnamed;

import java.util.ArrayList;

public abstract class KeyValueParser {
    public KeyValueParser() {
    }

    public static KeyValueArrays parse(String response) {
        if (response == null) {
            return new KeyValueArrays(new String[0], new String[0]);
        }
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        for (String entry : response.split("\\|")) {
            String[] parts = entry.trim().split(",");
            // Entries that do not split into exactly two parts, such as "x" or "a,b,c", are
            // skipped; null input gives two empty arrays.
            if (parts.length == 2) {
                String key = parts[0].trim();
                String value = parts[1].trim();
                keys.add(key);
                values.add(value);
            }
        }
        return new KeyValueArrays((String[]) keys.toArray(new String[0]), (String[]) values.toArray(new String[0]));
    }

    public KeyValueParser(int ignored) {
    }
}
