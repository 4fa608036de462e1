/*
 * Holds one OverlayView2 reference, set at construction and never replaced.
 */
package unnamed;

public final class SettingsHolder {
    public final OverlayView2 settings;

    public SettingsHolder(OverlayView2 settings) {
        this.settings = settings;
    }
}
