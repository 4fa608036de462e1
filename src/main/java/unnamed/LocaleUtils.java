/*
 * Static tables and lookups that link locales, two- and three-letter language codes, numeric
 * language ids and code pages for language and country choices. findLocale, getLocale and
 * currentLocale all go through getCurrentLocale, which caches Locale.getDefault() in the shared
 * currentLocale field on first use and keeps returning it even if the default changes later.
 * LANGUAGE_IDS is searched in both directions, and getLocaleById turns a three-letter code back
 * into an installed Locale by scanning Locale.getAvailableLocales(). Country data comes from
 * CountryRegionData.COUNTRIES.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Locale;
import java.util.MissingResourceException;

abstract public class LocaleUtils {
    /**
     * getSupportedLanguage returns the matching entry of this list, or en when the locale's
     * language is not in it.
     */
    static public final String[] LANGUAGE_CODES = {"en", "zh", "ru", "pt", "es", "ja", "de"};
    /**
     * getSupportedLanguageShort searches this list front to back and returns on the first match,
     * so the repeated ja changes nothing.
     */
    static public final String[] SHORT_LANGUAGE_CODES = {"en", "es", "fr", "ja", "pt", "ru", "zh", "ja", "de"};

    // numeric language ids paired with three-letter language codes
    static public final LanguageId[] LANGUAGE_IDS = {
        new LanguageId(54, "afr"),
        new LanguageId(28, "sqi"),
        new LanguageId(1, "ara"),
        new LanguageId(43, "hye"),
        new LanguageId(44, "aze"),
        new LanguageId(35, "bel"),
        new LanguageId(2, "bul"),
        new LanguageId(4, "zho"),
        new LanguageId(5, "ces"),
        new LanguageId(6, "dan"),
        new LanguageId(19, "nld"),
        new LanguageId(9, "eng"),
        new LanguageId(37, "est"),
        new LanguageId(41, "fas"),
        new LanguageId(11, "fin"),
        new LanguageId(12, "fra"),
        new LanguageId(55, "kat"),
        new LanguageId(7, "deu"),
        new LanguageId(8, "ell"),
        new LanguageId(13, "heb"),
        new LanguageId(57, "hin"),
        new LanguageId(14, "hun"),
        new LanguageId(15, "isl"),
        new LanguageId(33, "ind"),
        new LanguageId(16, "ita"),
        new LanguageId(17, "jpn"),
        new LanguageId(63, "kaz"),
        new LanguageId(18, "kor"),
        new LanguageId(64, "kir"),
        new LanguageId(38, "lav"),
        new LanguageId(39, "lit"),
        new LanguageId(47, "mkd"),
        new LanguageId(62, "msa"),
        new LanguageId(80, "mon"),
        new LanguageId(97, "nep"),
        new LanguageId(20, "nob"),
        new LanguageId(21, "pol"),
        new LanguageId(22, "por"),
        new LanguageId(24, "ron"),
        new LanguageId(25, "rus"),
        new LanguageId(26, "hrv"),
        new LanguageId(27, "slk"),
        new LanguageId(36, "slv"),
        new LanguageId(10, "spa"),
        new LanguageId(29, "swe"),
        new LanguageId(30, "tha"),
        new LanguageId(31, "tur"),
        new LanguageId(34, "ukr"),
        new LanguageId(32, "urd"),
        new LanguageId(67, "uzb"),
        new LanguageId(42, "vie"),
        new LanguageId(26, "hrv"),
        new LanguageId(101, "div"),
        new LanguageId(69, "bng")
    };

    /**
     * Pairs four Chinese tags with a number: 936 for zh-Hans and 950 for the other three. The raw
     * Pair holds a String and a boxed Integer.
     */
    static final public Pair[] CHINESE_PAIRS = {
        new Pair("zh-Hans", 936),
        new Pair("zh-Hant", 950),
        new Pair("zh-HK", 950),
        new Pair("zh-TW", 950)
    };

    /**
     * findLocale matches against each entry's toString, so the Chinese entries match only as zh_CN
     * and zh_TW, written with an underscore.
     */
    static public final Locale[] SUPPORTED_LOCALES = {
        new Locale("en"),
        new Locale("ar"),
        new Locale("bg"),
        new Locale("cs"),
        new Locale("de"),
        new Locale("el"),
        new Locale("es"),
        new Locale("fa"),
        new Locale("fr"),
        new Locale("hi"),
        new Locale("in"),
        new Locale("it"),
        new Locale("ja"),
        new Locale("ko"),
        new Locale("ms"),
        new Locale("nl"),
        new Locale("pl"),
        new Locale("pt"),
        new Locale("ru"),
        new Locale("th"),
        new Locale("tr"),
        new Locale("uk"),
        new Locale("vi"),
        new Locale("zh", "CN"),
        new Locale("zh", "TW")
    };

    /**
     * The languages a user can pick, the same list as SUPPORTED_LOCALES.
     */
    static public final Locale[] LANGUAGES = SUPPORTED_LOCALES;

    /**
     * A country as a registration names it: its English name and its ISO 3166 two-letter code.
     */
    public static final class Country {
        public final String name;
        public final String code;

        public Country(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    /**
     * Maps two-letter language codes to code page numbers, and several languages share one; en, de
     * and fr, for example, all give 1252.
     */
    static public final CodePageLanguage[] CODE_PAGE_LANGUAGES = {
        new CodePageLanguage("en", 1252),
        new CodePageLanguage("ru", 1251),
        new CodePageLanguage("de", 1252),
        new CodePageLanguage("fr", 1252),
        new CodePageLanguage("ja", 932),
        new CodePageLanguage("ar", 1256),
        new CodePageLanguage("nl", 1252),
        new CodePageLanguage("it", 1252),
        new CodePageLanguage("es", 1252),
        new CodePageLanguage("pt", 1252),
        new CodePageLanguage("da", 1252),
        new CodePageLanguage("fi", 1252),
        new CodePageLanguage("nb", 1252),
        new CodePageLanguage("sv", 1252),
        new CodePageLanguage("ko", 949),
        new CodePageLanguage("pl", 1250),
        new CodePageLanguage("tr", 1254),
        new CodePageLanguage("uk", 1251),
        new CodePageLanguage("hr", 1250),
        new CodePageLanguage("cs", 1250),
        new CodePageLanguage("el", 1253),
        new CodePageLanguage("he", 1255),
        new CodePageLanguage("ro", 1250),
        new CodePageLanguage("sk", 1250),
        new CodePageLanguage("th", 874),
        new CodePageLanguage("id", 1252),
        new CodePageLanguage("ms", 1252),
        new CodePageLanguage("ca", 1252),
        new CodePageLanguage("hu", 1250),
        new CodePageLanguage("vi", 1258)
    };

    /**
     * The code page table under the name the registration forms read it by.
     */
    static public final CodePageLanguage[] languages = CODE_PAGE_LANGUAGES;

    /**
     * Filled lazily by getCurrentLocale and returned unchanged from then on. Nothing in this class
     * clears it.
     */
    public static Locale currentLocale;

    /**
     * Returns the SUPPORTED_LOCALES entry whose toString equals locale, for example "zh_TW", and
     * otherwise the cached current locale. TextUtils.equals accepts a null argument, which simply
     * matches no entry.
     */
    public static Locale findLocale(final String locale) {
        final Locale currentLocale = getCurrentLocale();
        for (int i = 0; i < LocaleUtils.SUPPORTED_LOCALES.length; ++i) {
            if (TextUtils.equals(locale, LocaleUtils.SUPPORTED_LOCALES[i].toString())) {
                return LocaleUtils.SUPPORTED_LOCALES[i];
            }
        }
        return currentLocale;
    }

    public static Locale getCurrentLocale() {
        if (LocaleUtils.currentLocale == null) {
            LocaleUtils.currentLocale = Locale.getDefault();
        }
        return LocaleUtils.currentLocale;
    }

    /**
     * Uses locale itself when displayLocale is null, so the name comes out in its own language,
     * and then upper-cases only the first character. A French locale with no display locale
     * therefore gives "Français".
     */
    public static String getDisplayName(final Locale locale, Locale dislpayLocale) {
        if (locale == null) {
            return null;
        }
        if (dislpayLocale == null) {
            dislpayLocale = locale;
        }
        final String displayName = locale.getDisplayName(dislpayLocale);
        if (displayName == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(displayName);
        if (sb.length() > 0) {
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        }
        return sb.toString();
    }

    /**
     * Returns null instead of throwing when locale is null or has no three-letter code, so callers
     * have to handle null.
     */
    static public String getIso3Language(final Locale locale) {
        String s = null;
        try {
            s = locale.getISO3Language();
        } catch (NullPointerException ex) {
        } catch (MissingResourceException ex2) {
        }
        return s;
    }

    /**
     * Linear scan that returns the first matching id, so the repeated hrv entry gives 26 either
     * way. Unknown codes and null give 0.
     */
    static public int getLanguageId(final String s) {
        for (int i = 0; i < LocaleUtils.LANGUAGE_IDS.length; ++i) {
            if (LocaleUtils.LANGUAGE_IDS[i].code.equals(s)) {
                return LocaleUtils.LANGUAGE_IDS[i].id;
            }
        }
        return 0;
    }

    /**
     * Negative ids and ids missing from the table fall back to Locale.ENGLISH. The id loop has no
     * break, so the last matching entry supplies the code.
     */
    public static Locale getLocaleById(final int n) {
        if (n < 0) {
            return Locale.ENGLISH;
        }
        String code = null;
        for (int i = 0; i < LocaleUtils.LANGUAGE_IDS.length; ++i) {
            if (LocaleUtils.LANGUAGE_IDS[i].id == n) {
                code = (String) LocaleUtils.LANGUAGE_IDS[i].code;
            }
        }
        if (code == null) {
            return Locale.ENGLISH;
        }
        // Takes the first installed locale whose three-letter language equals the code. Id 25, for
        // example, gives rus and then whichever Russian locale getAvailableLocales lists first,
        // which may include a country.
        final Locale[] availableLocales = Locale.getAvailableLocales();
        for (int j = 0; j < availableLocales.length; ++j) {
            final Locale locale = availableLocales[j];
            try {
                final String iso3Language = getIso3Language(locale);
                if (locale != null && code.equals(iso3Language)) {
                    return locale;
                }
            } catch (MissingResourceException ex) {
            }
        }
        return Locale.ENGLISH;
    }

    /**
     * Gives a lower-case English language name. Exactly zh_TW gives "chinese (traditional)", any
     * other locale whose three-letter language is zho gives "chinese (simplified)", and the rest
     * give their English display language, for example "russian".
     */
    static public String getLocaleName() {
        final Locale default1 = Locale.getDefault();
        return (default1 == null) ? "default" : (default1.equals(new Locale("zh", "TW")) ? "chinese (traditional)" : ("zho".equals(getIso3Language(default1)) ? "chinese (simplified)" : ((default1.getDisplayLanguage(new Locale("en")) != null) ? default1.getDisplayLanguage(new Locale("en")).toLowerCase() : "default")));
    }

    /**
     * Only the language part is compared, so pt_BR gives pt. Null and any language outside
     * LANGUAGE_CODES give en.
     */
    static public String getSupportedLanguage(final Locale locale) {
        if (locale == null) {
            return "en";
        }
        final String language = locale.getLanguage();
        for (int i = 0; i < LocaleUtils.LANGUAGE_CODES.length; ++i) {
            if (LocaleUtils.LANGUAGE_CODES[i].equals(language)) {
                return LocaleUtils.LANGUAGE_CODES[i];
            }
        }
        return "en";
    }

    /**
     * Starts from entry 11, eng with id 9, but replaces it whenever a default locale exists. A
     * default language missing from the table therefore yields 0, not 9.
     */
    static public int getCurrentLanguageId() {
        int n = LocaleUtils.LANGUAGE_IDS[11].id;
        final Locale default1 = Locale.getDefault();
        if (default1 != null) {
            n = getLanguageId(getIso3Language(default1));
        }
        return n;
    }

    /**
     * Same narrowing as getSupportedLanguage but over SHORT_LANGUAGE_CODES, so fr stays fr here,
     * whereas getSupportedLanguage turns it into en.
     */
    public static String getSupportedLanguageShort(final Locale locale) {
        if (locale == null) {
            return "en";
        }
        final String language = locale.getLanguage();
        for (int i = 0; i < LocaleUtils.SHORT_LANGUAGE_CODES.length; ++i) {
            if (LocaleUtils.SHORT_LANGUAGE_CODES[i].equals(language)) {
                return LocaleUtils.SHORT_LANGUAGE_CODES[i];
            }
        }
        return "en";
    }

    /**
     * The list is matched with String.contains against the locale's toString, so en_US is not
     * found and the placeholder becomes en, while ru gives ru.
     */
    public static String replaceLangPlaceholder(final String s) {
        return localizeUrl(s, "en|ru|es|pt|zh|ar|cs|fr|it|de|el|id|jp|pl|tr");
    }

    /**
     * Replaces every "[lang]" in s with the default locale's toString when the piped list of
     * languages contains it, and with "en" otherwise.
     */
    public static String localizeUrl(final String s, final String languages) {
        final Locale default1 = Locale.getDefault();
        if (default1 == null) {
            return s;
        }
        // The full toString is matched, country included, so pt_BR is not found in a list holding
        // only pt and the placeholder becomes en.
        final String s2 = default1.toString();
        return s.replace("[lang]", !languages.contains(s2) ? "en" : s2);
    }

    /**
     * Same cached value as getCurrentLocale and currentLocale().
     */
    public static Locale getLocale() {
        return getCurrentLocale();
    }

    public static Locale currentLocale() {
        return getCurrentLocale();
    }

    /**
     * Name of locale in displayLocale, as getDisplayName gives it.
     */
    public static String getLanguageName(final Locale locale, final Locale displayLocale) {
        return getDisplayName(locale, displayLocale);
    }

    /**
     * Every ISO 3166 country, in code order.
     */
    public static Country[] getCountries() {
        // Builds new Country objects on every call, one for each COUNTRIES entry, in the list's
        // own order.
        final Country[] countries = new Country[CountryRegionData.COUNTRIES.size()];
        for (int i = 0; i < countries.length; ++i) {
            final CountryCode country = CountryRegionData.COUNTRIES.get(i);
            countries[i] = new Country(country.name, country.iso2);
        }
        return countries;
    }

    /**
     * The two-letter code of the country with the given English name, or null when none has it.
     */
    public static String getCountryCode(final String name) {
        // The first entry whose name equals the argument wins. Through TextUtils.equals, a null
        // name matches only an entry whose name is also null.
        for (final CountryCode country : CountryRegionData.COUNTRIES) {
            if (TextUtils.equals(country.name, name)) {
                return country.iso2;
            }
        }
        return null;
    }
}
