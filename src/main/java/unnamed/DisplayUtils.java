/*
 * Static display, text and clipboard helpers: one converts a platform RoundedCorner into a
 * RoundedCornerInfo, one classifies a UTF-8 byte, and the rest forward to DeviceUtils and
 * FormatUtils or copy text to the clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

import java.util.Date;

public abstract class DisplayUtils {
    /**
     * Returns null below API 31, where Display.getRoundedCorner does not exist, when the display
     * reports no corner at position i, or when the corner reports a position outside 0 to 3.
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
        // Positions 0 to 3 are the four RoundedCorner corner constants and pass through unchanged;
        // anything else is logged.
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
     * Works on signed bytes: UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65 in Java, so any
     * byte above -65, ASCII or a lead byte from 0xC0 up, returns true.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * The current width is a tablet's, as DeviceUtils measured it.
     */
    public static boolean isWideScreen() {
        return DeviceUtils.isWide();
    }

    public static float dpToPx(float dp) {
        return DeviceUtils.dpToPx(dp);
    }

    /**
     * The value with exactly digits fraction digits.
     */
    public static String formatNumber(double value, int digits) {
        return FormatUtils.formatFixed(digits, value);
    }

    /**
     * A date as year, month and day, for example 1990.05.17.
     */
    public static String formatDate(long millis) {
        return FormatUtils.dayFormat.format(new Date(millis));
    }

    /**
     * Arguments are passed to FormatUtils.appendPeriod in swapped order.
     */
    public static void appendPeriod(StringBuilder sb, int period) {
        FormatUtils.appendPeriod(period, sb);
    }

    /**
     * Puts text on the clipboard as plain text. A null context does nothing.
     */
    public static void copyToClipboard(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, and the copy is then skipped.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("simple text", text));
        }
    }
}
