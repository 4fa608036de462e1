/*
 * Builds a semicolon-separated key=value string of referral data. The string starts with the
 * analytics session's unique id, then adds the extra parameters registered through setParam, then
 * the stored Referral details when they have data.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.ReferralDetails;
import net.syronix.tools.Settings;

public abstract class ReferralParams {

    public static final HashMap extraParams = new HashMap();
    public static final Object lock = new Object();

    /**
     * A null or empty value removes the key, so re-setting a key with an empty value clears it.
     */
    public static void setParam(String param, String value) {
        synchronized (lock) {
            if (TextUtils.isEmpty(value)) {
                extraParams.remove(param);
            } else {
                extraParams.put(param, value);
            }
        }
    }

    public static String buildQuery() {
        var referrer = new StringBuilder(256);
        var uniqueDeviceId = Finteza.instance().session.uniqueId();
        // An empty id appends nothing, so the string may begin with an extra parameter instead.
        appendParam(referrer, "_fz_uniq", uniqueDeviceId);

        synchronized (lock) {
            // HashMap iteration order is unspecified, so the extra parameters may appear in any
            // order.
            for (Map.Entry param : (Set<Map.Entry>) extraParams.entrySet()) {
                var key = (String) param.getKey();
                var value = (String) param.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                appendParam(referrer, key, value);
            }
        }

        var details = Settings.getObject("Referral");
        if (details instanceof ReferralDetails) {
            var info = (ReferralDetails) details;
            if (info.hasData()) {
                // Only the utm value is URI-encoded, so a ';' or '=' inside it cannot break the
                // format; install and click are appended as plain numbers or text.
                appendParam(referrer, "utm_android_referrer", Uri.encode(info.utm));
                appendParam(referrer, "referrer_install", String.valueOf(info.install));
                appendParam(referrer, "referrer_click", String.valueOf(info.click));
            }
        }
        return referrer.toString();
    }

    /**
     * An empty value appends nothing, and ';' goes only between entries: appending a=1 and then
     * b=2 gives "a=1;b=2".
     */
    public static void appendParam(StringBuilder builder, String param, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(param);
            builder.append('=');
            builder.append(value);
        }
    }
}
