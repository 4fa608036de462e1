/*
 * A single shared instance marks the event, so receivers can compare it by identity.
 */
package unnamed;

/**
 * Event of the theme view model: the chosen theme and mode were stored and must be shown.
 */
public final class ThemeChanged {
    public static final ThemeChanged INSTANCE = new ThemeChanged();

    private ThemeChanged() {
    }
}
