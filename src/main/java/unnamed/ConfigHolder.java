/*
 * Holds a ConfigSource in a final field.
 */
package unnamed;

public final class ConfigHolder {
    public final ConfigSource delegate;

    public ConfigHolder(ConfigSource source) {
        this.delegate = source;
    }
}
