/*
 * Implementations receive the caller's own fallback as defaultValue, along with the key.
 */
package unnamed;

/**
 * Gives the default value of a named setting, or null when it has none.
 */
public interface DefaultsProvider {
    String getDefaultValue(String key, String defaultValue);
}
