/*
 * timeframeIconRes maps a timeframe code to its icon drawable. An instance only stores a timeframe
 * byte, and its two callbacks ignore their arguments.
 */
package unnamed;

import androidx.biometric.BiometricPrompt;

import net.syronix.metatrader5.R;

public final class TimeframeIcons {
    public final byte timeframe;
    public TimeframeIcons(byte timeframe) {
        this.timeframe = timeframe;
    }
    
    /**
     * Only the listed codes have their own icons: values up to 30 for the ic_m icons, 16385 to
     * 16396 for the ic_h icons, 16408 for ic_d1 and 32769 for ic_w1. Every other value, such as 0,
     * 7, 16389 or a negative code, falls through to ic_mn.
     */
    public static int timeframeIconRes(int timeframe) {
        switch (timeframe) {
            case 1:
                return R.drawable.ic_m1;
            case 2:
                return R.drawable.ic_m2;
            case 3:
                return R.drawable.ic_m3;
            case 4:
                return R.drawable.ic_m4;
            case 5:
                return R.drawable.ic_m5;
            case 6:
                return R.drawable.ic_m6;

            case 10:
                return R.drawable.ic_m10;
            case 12:
                return R.drawable.ic_m12;
            case 15:
                return R.drawable.ic_m15;
            case 20:
                return R.drawable.ic_m20;
            case 30:
                return R.drawable.ic_m30;

            case 16385:
                return R.drawable.ic_h1;
            case 16386:
                return R.drawable.ic_h2;
            case 16387:
                return R.drawable.ic_h3;
            case 16388:
                return R.drawable.ic_h4;
            case 16390:
                return R.drawable.ic_h6;
            case 16392:
                return R.drawable.ic_h8;
            case 16396:
                return R.drawable.ic_h12;

            case 16408:
                return R.drawable.ic_d1;

            case 32769:
                return R.drawable.ic_w1;

            default:
                return R.drawable.ic_mn;
        }
    }

    public final void onLabel(int index, CharSequence text) {
        // Nothing to do
    }

    public final void onEntry(BiometricPrompt.AuthenticationResult entry) {
        // Nothing to do
    }
}
