/*
 * Pairs a bar's two scrim colours with the check that chooses between them; scrim returns the
 * colour for whichever mode the caller passes in.
 */
package unnamed;

/**
 * The look of one system bar: the scrim colour drawn behind it in light and in dark mode, and the
 * check that tells from the resources which mode applies.
 */
public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final UnaryFunction resourceCheck;

    public BarStyle(int lightScrim, int darkScrim, UnaryFunction resourceCheck) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.resourceCheck = resourceCheck;
    }

    public final int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
