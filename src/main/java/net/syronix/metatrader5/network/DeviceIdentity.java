/*
 * Collects the values the terminal's web requests use to identify the device and formats them for
 * headers. The id comes from the native terminal, and the push and auth tokens come from the
 * settings. buildUserAgent and buildCookie then turn these into header values.
 */
package net.syronix.metatrader5.network;

import android.content.Context;
import android.net.Uri;

import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.tools.Settings;

import unnamed.HeaderEncoder;
import unnamed.ReferralParams;

/**
 * What the terminal's web requests tell about this device: its id, its push registration token,
 * the token the web services authorize this installation with, and the User-Agent and Cookie
 * values built from them.
 */
public final class DeviceIdentity {
    private DeviceIdentity() {
    }

    /** the terminal's id of this device */
    public static String getDeviceId(Context context) {
        return TerminalNative.getDeviceID();
    }

    /** the push registration token stored last ("GCM.ID"), or null */
    public static String getDeviceToken(Context context) {
        return Settings.getString("GCM.ID", null);
    }

    /** the token the web services authorize this installation with, or null until assigned */
    public static String getAuthToken(Context context) {
        return Settings.getAuthToken();
    }

    /** the app's user agent followed by the device id, safe for a header */
    public static String buildUserAgent(String deviceId) {
        // Encoding happens after the join, so the separator and the device id go through
        // HeaderEncoder together with the fixed agent text.
        return HeaderEncoder.encode(HeaderEncoder.USER_AGENT + "; " + deviceId);
    }

    /**
     * The device token, device id and trade server as cookie pairs joined by ';' (the app's cookie
     * form, see ReferralParams), each value url-encoded; empty ones are left out, and null when all
     * are.
     */
    public static String buildCookie(String deviceToken, String deviceId, String server) {
        final StringBuilder cookie = new StringBuilder();
        // Each value is url-encoded before it is appended, so a ';' or '=' inside a token cannot
        // split the pair list. A null is passed on as null for appendParam to leave out.
        ReferralParams.appendParam(cookie, "DeviceToken", deviceToken == null ? null : Uri.encode(deviceToken));
        ReferralParams.appendParam(cookie, "DeviceId", deviceId == null ? null : Uri.encode(deviceId));
        ReferralParams.appendParam(cookie, "Server", server == null ? null : Uri.encode(server));
        // When appendParam added nothing, the builder is still empty and null is returned instead
        // of an empty header; all three arguments null gives null.
        return cookie.length() == 0 ? null : cookie.toString();
    }
}
