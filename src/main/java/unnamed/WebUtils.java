/*
 * Builds a web terminal address for an account and checks the identity of Google Play services.
 * buildWebTerminalUrl fills any [lang...] placeholder in the base string and then appends query
 * parameters for login, account type, currency and an optional email. It goes on with a code page,
 * company, server, interface language, an optional device id, install age in days and optional
 * campaign values. isGoogleSignatureValid first confirms through checkPackageUid that the uid owns
 * the Play services package, then asks GoogleSignatureVerifier about that package.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.GoogleSignatureVerifier;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.tools.Settings;

public abstract class WebUtils {
    public static String buildWebTerminalUrl(final AccountRecord accountRecord, final String s) {
        final StringBuilder sb = new StringBuilder();
        final String supportedLanguage = LocaleUtils.getSupportedLanguage(Locale.getDefault());
        // Only the first [lang...] token picks the language, but replaceAll later puts that one
        // choice in place of every token. With a device language of de, "/[lang:en|de]/" becomes
        // "/de/"; a bare "[lang]" has no list and always becomes en.
        final Matcher matcher = Pattern.compile("\\[lang[:|a-zA-Z]*\\]").matcher(s);
        String group;
        if (matcher.find()) {
            group = matcher.group();
        }
        else {
            group = null;
        }
        String replaceAll = s;
        if (!TextUtils.isEmpty((CharSequence)group)) {
            // Use the current language if the URL lists it, English otherwise
            String language = "en";
            final String[] split = group.replace("[lang:", "").replace("]", "").split("\\|");
            for (int length = split.length, i = 0; i < length; ++i) {
                final String s2 = split[i];
                if (supportedLanguage.equals(s2)) {
                    language = s2;
                    break;
                }
            }
            replaceAll = s.replaceAll("\\[lang[:|a-zA-Z]*\\]", language);
        }
        sb.append(replaceAll);
        // Only email, company and server pass through Uri.encode; the other values are appended as
        // they are.
        sb.append("?login=");
        sb.append(accountRecord.login);
        sb.append("&type=");
        String s3;
        // The first matching flag wins, so a demo account reports demo even if another flag is
        // also set; with no flag set the type is real.
        if (accountRecord.demo) {
            s3 = "demo";
        }
        else if (accountRecord.isInvestor()) {
            s3 = "investor";
        }
        else if (accountRecord.contest) {
            s3 = "contest";
        }
        else if (accountRecord.preliminary) {
            s3 = "preliminary";
        }
        else {
            s3 = "real";
        }
        sb.append(s3);
        sb.append("&currency=");
        sb.append(accountRecord.currency);
        final String email = accountRecord.email;
        if (!TextUtils.isEmpty((CharSequence)email)) {
            sb.append("&email=");
            sb.append(Uri.encode(email));
        }
        // The loop does not break, so the last supported locale whose string equals the supported
        // language wins. It falls back to the current locale, and then to English if that is null.
        Locale locale = LocaleUtils.getCurrentLocale();
        for (int j = 0; j < LocaleUtils.SUPPORTED_LOCALES.length; ++j) {
            if (TextUtils.equals((CharSequence)supportedLanguage, (CharSequence)LocaleUtils.SUPPORTED_LOCALES[j].toString())) {
                locale = LocaleUtils.SUPPORTED_LOCALES[j];
            }
        }
        if (locale == null) {
            locale = Locale.ENGLISH;
        }
        final String language = locale.getLanguage();
        final String languageTag = locale.toLanguageTag();
        // ANSI code page matching the locale
        int n;
        // An empty language gives 1252. Chinese is matched by full language tag in CHINESE_PAIRS
        // and falls back to 936, which is assigned on every pass, when no pair matches. Other
        // languages are looked up in CODE_PAGE_LANGUAGES and fall back to 1252.
        if (!TextUtils.isEmpty((CharSequence)language)) {
            n = 1252;
            if (language.equals("zh")) {
                int n2 = 0;
                while (true) {
                    n = 936;
                    if (n2 >= LocaleUtils.CHINESE_PAIRS.length) {
                        break;
                    }
                    if (LocaleUtils.CHINESE_PAIRS[n2].first.equals(languageTag)) {
                        n = (Integer)LocaleUtils.CHINESE_PAIRS[n2].second;
                        break;
                    }
                    ++n2;
                }
            }
            else {
                // The bound is fixed at 30, so CODE_PAGE_LANGUAGES must hold at least 30 entries
                // or this throws ArrayIndexOutOfBoundsException.
                for (int k = 0; k < 30; ++k) {
                    if (LocaleUtils.CODE_PAGE_LANGUAGES[k].language.equals(language)) {
                        n = LocaleUtils.CODE_PAGE_LANGUAGES[k].codePage;
                        break;
                    }
                }
            }
        }
        else {
            n = 1252;
        }
        sb.append("&acp=");
        sb.append(n);
        sb.append("&label=");
        sb.append(Uri.encode(accountRecord.company));
        sb.append("&server=");
        sb.append(Uri.encode(accountRecord.server));
        // The interface value is the default locale's language name in English; for example, a de
        // locale gives German.
        final String displayLanguage = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
        sb.append("&interface=");
        sb.append(displayLanguage);
        final String deviceID = TerminalNative.getDeviceID();
        if (!TextUtils.isEmpty((CharSequence)deviceID)) {
            sb.append("&cid=");
            sb.append(deviceID.toLowerCase());
        }
        sb.append("&age=");
        // Whole days since install, by integer division of milliseconds: 3 days and 5 hours gives
        // 3. If Install.Time is missing, the default of -1 makes this the number of days since the
        // epoch.
        sb.append((System.currentTimeMillis() - Settings.getLong("Install.Time", -1L)) / 86400000L);
        final String utmCampaign = Settings.getString("Preferential.UtmCampaign", null);
        if (!TextUtils.isEmpty((CharSequence)utmCampaign)) {
            sb.append("&utm_campaign=");
            sb.append(utmCampaign);
        }
        final String utmSource = Settings.getString("Preferential.UtmSource", null);
        if (!TextUtils.isEmpty((CharSequence)utmSource)) {
            sb.append("&utm_source=");
            sb.append(utmSource);
        }
        return sb.toString();
    }

    /**
     * n is the uid to check. The result is false when that uid does not own the Play services
     * package, when the package is not found, or when the signature check fails.
     */
    public static boolean isGoogleSignatureValid(final int n, final Context context) {
        if (!checkPackageUid(context, n, "com.google.android.gms")) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
        }
        catch (PackageManager.NameNotFoundException ex) {
            if (Log.isLoggable("UidVerifier", 3)) {
                Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
            }
            return false;
        }
        if (packageInfo != null) {
            return GoogleSignatureVerifier.getInstance(context).isGooglePublicSignedPackage(packageInfo);
        }
        return false;
    }

    /**
     * checkPackage throws SecurityException when the uid does not own the named package, and that
     * becomes false; a missing service throws NullPointerException, which is not caught.
     */
    public static boolean checkPackageUid(final Context appInstance, final int n, final String s) {
        try {
            final AppOpsManager appOpsManager = (AppOpsManager)appInstance.getSystemService("appops");
            if (appOpsManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            appOpsManager.checkPackage(n, s);
            return true;
        }
        catch (SecurityException ex) {
            return false;
        }
    }
}
