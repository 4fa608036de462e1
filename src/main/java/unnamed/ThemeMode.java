/*
 * Three theme choices, with ordinals 0 AUTO, 1 LIGHT and 2 DARK.
 */
package unnamed;

public enum ThemeMode {

    AUTO,
    LIGHT,
    DARK
}
