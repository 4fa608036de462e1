/*
 * toCode looks up the number through the ISO 3 language that LocaleUtils gives for the locale, and
 * fromCode looks up the locale by its number.
 */
package unnamed;

import java.util.Locale;

/**
 * The chat server's language numbers: a locale's code and back (see LocaleUtils' language
 * table); unknown languages give 0 and English.
 */
public final class LocaleCodes2 {
    private LocaleCodes2() {
    }

    public static int toCode(Locale locale) {
        // A null locale gives 0 without any lookup.
        return locale == null ? 0 : LocaleUtils.getLanguageId(LocaleUtils.getIso3Language(locale));
    }

    public static Locale fromCode(int code) {
        return LocaleUtils.getLocaleById(code);
    }
}
