package unnamed;

import java.util.ArrayList;

public abstract class KeyValueParser {
    public KeyValueParser() {
    }

    public static CoroutineContext parseKeyValues(String response) {
        if (response == null) {
            return new CoroutineContext(new String[0], new String[0], (byte) 24, false);
        }
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        for (String entry : response.split("\\|")) {
            String[] parts = entry.trim().split(",");
            if (parts.length == 2) {
                String key = parts[0].trim();
                String value = parts[1].trim();
                keys.add(key);
                values.add(value);
            }
        }
        return new CoroutineContext((String[]) keys.toArray(new String[0]), (String[]) values.toArray(new String[0]), (byte) 24, false);
    }

    public KeyValueParser(int ignored) {
    }
}
