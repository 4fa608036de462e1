/*
 * Builds the install links for the calendar app's package: a Galaxy Store deep link, a Play Store
 * app link and the matching web link, all ending in the same package name.
 */
package net.syronix.common.marketing;

import android.net.Uri;

/**
 * Where the economic calendar app is installed from: the Galaxy Store page, the Play Store app's
 * page, or the Play Store web page when the store app cannot be used.
 */
public final class TradaysLinks {
    public static final String PACKAGE = "net.syronix.economiccalendar";
    /**
     * One shared Companion instance through which the three links are reached.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        public Uri samsungUri() {
            return Uri.parse("samsungapps://ProductDetail/" + PACKAGE);
        }

        public Uri marketUri() {
            return Uri.parse("market://details?id=" + PACKAGE);
        }

        public Uri fallbackUri() {
            return Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE);
        }
    }
}
