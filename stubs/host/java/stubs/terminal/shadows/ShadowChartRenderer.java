/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.ChartRenderer (the glyph
 * sprite, banner, dark mode and density handed to the chart renderer), for the Robolectric host:
 * kept as sent. Dark mode picks the default colours of charts not in a custom scheme; a change asks the charts to redraw.
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.terminal.ChartRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * State is static; sprite and banner fields change together under this class's lock, dark mode and
 * density under the Charts lock, and of the arrays handed in only the glyph widths are cloned.
 */
@Implements(ChartRenderer.class)
public class ShadowChartRenderer {
    /** the sprite and banner as handed over: pixels, then sizes */
    static Object alphabetPixels, bannerPixels;
    static String alphabet;
    static byte[] glyphWidths;
    static int[] alphabetSize = new int[4];
    static int[] bannerSize = new int[2];

    @Implementation
    protected static void setAlphabet(String alphabet, Object rgba, byte[] widths, int width, int height, int lineheight, int baseline) {
        synchronized (ShadowChartRenderer.class) {
            ShadowChartRenderer.alphabet = alphabet;
            alphabetPixels = rgba;
            glyphWidths = widths == null ? null : widths.clone();
            alphabetSize = new int[]{width, height, lineheight, baseline};
        }
    }

    @Implementation
    protected static void setDarkMode(boolean value) {
        synchronized (Charts.class) {
            if (Charts.darkMode == value)
                return;
            Charts.darkMode = value;
        }
        for (int id : ShadowTerminalHistory.historyChartsList()) {
            Charts.Chart c = Charts.get(id);
            if (c != null && c.colors.type != net.syronix.metatrader5.types.ChartColorInfo.SCHEME_CUSTOM) {
                c.colors = Charts.defaultColors(c.colors.type, value);
                Charts.changed(c);
            }
        }
    }

    @Implementation
    protected static void setDensity(float value) {
        synchronized (Charts.class) {
            Charts.density = value;
        }
    }

    @Implementation
    protected static void setBanner(Object rgba, int width, int height) {
        synchronized (ShadowChartRenderer.class) {
            bannerPixels = rgba;
            bannerSize = new int[]{width, height};
        }
    }
}
