package unnamed;

/**
 * Switches for builds made for testing; all off in a release.
 */
public final class DebugFlags {
    public static boolean enabled;

    /** Action sheets open as centered dialogs instead of bottom sheets (ActionSheetDialog). */
    public static boolean isCompact;

    private DebugFlags() {
    }
}
