package unnamed;

/**
 * The component of a fragment as seen by the chart settings screen, which injects its members from it.
 */
public interface SettingsHost {
}
