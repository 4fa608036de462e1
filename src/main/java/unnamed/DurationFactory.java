/*
 * Both methods fetch the vibrator service and return early when the service or its hardware is
 * absent. From API 26 on they use VibrationEffect; below that they use the older vibrate
 * overloads.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short vibrations: one pulse of a given length, or a pattern played once (off and on times in
 * ms, starting with the delay before the first pulse). A device without a vibrator does nothing.
 */
public final class DurationFactory {
    private DurationFactory() {
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists only from API 26, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= 26) {
            // DEFAULT_AMPLITUDE leaves the strength of the pulse to the device.
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    public static void vibrate(Context context, long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // A repeat index of -1 plays the pattern once. For example, {0, 50, 100, 50} buzzes at
            // once for 50 ms, rests for 100 ms, then buzzes for 50 ms more.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }
}
