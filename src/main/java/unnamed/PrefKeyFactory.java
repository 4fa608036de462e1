/*
 * Builds palette slot keys by appending the index: 3 gives color_3.
 */
package unnamed;

/**
 * Names of the preference keys of the colour picker's saved palette.
 */
public final class PrefKeyFactory {
    private PrefKeyFactory() {
    }

    /** The key of the palette's colour number index (1 to 18). */
    public static String colorKey(int index) {
        return "color_" + index;
    }
}
