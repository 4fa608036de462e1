package unnamed;

/**
 * Switches for builds made for testing; all off in a release.
 */
public final class DebugFlags {
    public static boolean enabled;

    private DebugFlags() {
    }
}
