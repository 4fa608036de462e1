package unnamed;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

public abstract class DisplayUtils {
    /**
     * Returns null below API 31, where Display.getRoundedCorner does not exist, and when the
     * display has no corner at i.
     */
    public static RoundedCornerInfo getRoundedCornerInfo(Display display, int i) {
        int i2;
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }
        RoundedCorner roundedCorner = display.getRoundedCorner(i);
        if (roundedCorner == null) {
            return null;
        }
        // Positions 0 to 3 pass through unchanged. Any other value is logged and yields null.
        switch (roundedCorner.getPosition()) {
            case 0:
                i2 = 0;
                break;
            case 1:
                i2 = 1;
                break;
            case 2:
                i2 = 2;
                break;
            case 3:
                i2 = 3;
                break;
            default:
                Logger2.warn(StringFormatter.format(roundedCorner.getPosition(), "Invalid position: "));
                return null;
        }
        int radius = roundedCorner.getRadius();
        Point center = roundedCorner.getCenter();
        return new RoundedCornerInfo(i2, radius, center);
    }

    /**
     * UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes. So 0xBF (-65) is a
     * continuation byte, while 0xC0 (-64) is not.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }
}
