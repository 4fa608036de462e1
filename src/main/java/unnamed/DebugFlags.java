/*
 * Holds static switches that other code reads. Each is false until something assigns it, and the
 * private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Switches for builds made for testing; all off in a release.
 */
public final class DebugFlags {
    public static boolean enabled;

    /** Action sheets open as centered dialogs instead of bottom sheets (ActionSheetDialog). */
    public static boolean isCompact;

    /** The trade list shows no header rows above its positions and orders. */
    public static boolean hideHeaders;

    /** The chart's indicators and objects open in the dialog container instead of the content. */
    public static boolean showAsDialog;

    private DebugFlags() {
    }
}
