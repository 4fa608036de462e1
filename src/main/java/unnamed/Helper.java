/*
 * The token methods are thin wrappers over the "GCM.ID" setting, and notifyChanged reads
 * "UI.Language" and turns it into an app locale list. encode is static and shares no state with
 * them. Settings is read on every call, so the instance caches nothing.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.syronix.channels.CryptUtil;
import net.syronix.tools.Settings;

/**
 * Encodes the device data that the requests to the accounts web service carry as "tok"; as an
 * instance it keeps the push registration token ("GCM.ID", which Registrar binds) and applies the
 * interface language that the settings screen stores ("UI.Language").
 */
public final class Helper {
    public final Context context;

    public Helper(Context context) {
        this.context = context;
    }

    /**
     * The push registration token stored last, or null.
     */
    public String loadToken() {
        return Settings.getString("GCM.ID", null);
    }

    /**
     * Stores the token; null clears it.
     */
    public void saveToken(String token) {
        Settings.setString("GCM.ID", token);
    }

    /**
     * The stored language changed: applies it to the app (an empty or missing one follows the
     * system), which recreates the started activities. The settings screen stores
     * Locale.toString(), e.g. "pt_BR": language and country are taken from it.
     */
    public void notifyChanged() {
        String language = Settings.getString("UI.Language", null);
        // An empty locale list makes AppCompat follow the system language.
        if (language == null || language.isEmpty()) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
            return;
        }
        // Example: "pt_BR" splits into "pt" and "BR", giving Locale("pt", "BR").
        String[] parts = language.split("_");
        // A missing or empty second part, or one starting with '#', gives a language-only locale,
        // e.g. "sr__#Latn" gives Locale("sr").
        Locale locale = parts.length > 1 && !parts[1].isEmpty() && !parts[1].startsWith("#")
                ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale));
    }

    /**
     * The machine id and the data, one per line, encrypted as the app encrypts the Google token
     * (CryptUtil) and written as hex; null when there is no data.
     */
    public static String encode(String mid, String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        // A null mid counts as empty; e.g. mid m1 and data x give the UTF-8 bytes of m1, a newline
        // and x, while a null mid gives a newline and x.
        byte[] plain = ((mid == null ? "" : mid) + "\n" + data).getBytes(StandardCharsets.UTF_8);
        return CryptUtil.toHexString(new CryptUtil().encryptAES(plain, plain.length, 1));
    }
}
