/*
 * Getter-only contract for a layout spec, count, timestamp, config, options and limits.
 */
package unnamed;

public interface StateSource {
    LayoutSpec getState();

    int getCount();

    long getTimestamp();

    StateConfig getConfig();

    StateOptions getOptions();

    AutoFocusState getLimits();
}
