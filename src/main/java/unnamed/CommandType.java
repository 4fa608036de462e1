/*
 * Maps command names to constants; the map is filled once, when the enum class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The kind of a command named by a string. AppHelper.parseCommandType looks the name up in byName
 * and takes UNSUPPORTED for any name it does not hold.
 */
public enum CommandType {
    UNSUPPORTED;

    // Every constant under its own name.
    public static final Map<String, CommandType> byName = new HashMap<>();

    static {
        for (CommandType type : values()) {
            // Keys are the exact, case-sensitive constant names.
            byName.put(type.name(), type);
        }
    }
}
