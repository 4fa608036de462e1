/*
 * Builds the country list once, when the class is loaded, from the platform's two-letter codes.
 * Each code is paired with its alpha-3 form and its display name in the default locale.
 */
package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The countries the platform knows (Locale.getISOCountries), by alpha-3 code and display name.
 */
public abstract class CountryCodes {
    public static final CountryEntry[] entries = load();

    private static CountryEntry[] load() {
        String[] codes = Locale.getISOCountries();
        CountryEntry[] result = new CountryEntry[codes.length];
        for (int i = 0; i < codes.length; i++) {
            Locale locale = new Locale("", codes[i]);
            String iso3;
            try {
                // getISO3Country throws MissingResourceException when no alpha-3 code is known,
                // and the two-letter code is then used instead.
                iso3 = locale.getISO3Country();
            } catch (MissingResourceException e) {
                iso3 = codes[i];
            }
            result[i] = new CountryEntry(iso3, locale.getDisplayCountry());
        }
        return result;
    }
}
