/*
 * Builds the registration country list once, at class load, naming each country in English
 * whatever the device locale is, and exposes the list read-only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The countries a registration can name: every ISO 3166 country with its English name and its
 * two-letter code, in code order.
 */
public final class CountryRegionData {
    public static final List<CountryCode> COUNTRIES;

    static {
        ArrayList<CountryCode> countries = new ArrayList<>();
        for (String iso2 : Locale.getISOCountries()) {
            countries.add(new CountryCode(new Locale("", iso2).getDisplayCountry(Locale.ENGLISH), iso2));
        }
        // The wrapper makes any add or remove throw UnsupportedOperationException.
        COUNTRIES = Collections.unmodifiableList(countries);
    }
}
