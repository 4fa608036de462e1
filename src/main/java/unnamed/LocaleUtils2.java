/*
 * storeCountryCode matches the first two characters of its input against the country of every
 * installed locale. For each match it writes the code, the English country name under two keys,
 * and the current time into Settings. setTooltipText uses the platform tooltip on Android O and
 * later. On older versions it manages TooltipHandler instances by hand.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import net.syronix.tools.Settings;

public abstract class LocaleUtils2 {
    /**
     * Store country code
     * @param code - text whose first two characters are the country code
     */
    public static void storeCountryCode(String code) {
        // Null, empty or one-character input stores nothing.
        if (TextUtils.isEmpty(code) || code.length() < 2)
            return;

        // Keeps the input's case: for "usa" the stored code is "us", while the match itself
        // ignores case.
        String countryCode = code.substring(0, 2);
        // The loop never breaks, so when several locales share a country, each match writes the
        // settings again.
        for (Locale loc : Locale.getAvailableLocales()) {
            if (countryCode.compareToIgnoreCase(loc.getCountry()) == 0) {
                Settings.setString("Country.Code", countryCode);
                String status = loc.getDisplayCountry(Locale.ENGLISH);
                Settings.setString("Status", status);
                Settings.setString("country", status);
                Settings.setLong("Status.RequestTIme", System.currentTimeMillis());
            }
        }
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidApiCompat.setViewTooltipText(view, tooltipText);
            return;
        }
        // A pending handler anchored to this view is cleared before the new text is applied.
        TooltipHandler pending = TooltipHandler.pendingHandler;
        if (pending != null && pending.anchor == view) {
            TooltipHandler.setPendingHandler(null);
        }
        // Empty text hides an active tooltip on this view and removes the long-click and hover
        // hooks.
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipHandler tooltip = TooltipHandler.activeHandler;
            if (tooltip != null && tooltip.anchor == view) {
                tooltip.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
        } else {
            new TooltipHandler(view, tooltipText);
        }
    }
}
