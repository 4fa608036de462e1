/*
 * Immutable holder: the constructor sets both strings once and the fields are final.
 */
package unnamed;

/**
 * A country and a city read from a geo-location JSON object; either is "" when absent.
 */
public final class GeoLocation {
    public final String country;
    public final String city;

    public GeoLocation(String country, String city) {
        this.country = country;
        this.city = city;
    }
}
