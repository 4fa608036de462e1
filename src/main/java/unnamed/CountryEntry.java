/*
 * Holds one country's code and name as immutable fields, filled in by CountryCodes.
 */
package unnamed;

/**
 * A country: its ISO 3166 alpha-3 code (as symbols carry it) and its name in the default locale.
 */
public final class CountryEntry {
    public final String iso3;
    public final String name;

    public CountryEntry(String iso3, String name) {
        this.iso3 = iso3;
        this.name = name;
    }
}
