/*
 * Value pairing a name with an iso2 string. Equality and hash code use both, and toString prints
 * them as Country(name=..., iso2=...). Both must be non-null, since equals and hashCode call them
 * directly.
 */
package unnamed;

public final class CountryCode {
    public final String name;
    public final String iso2;

    public CountryCode(String name, String iso2) {
        this.name = name;
        this.iso2 = iso2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof CountryCode && name.equals(((CountryCode) obj).name) && iso2.equals(((CountryCode) obj).iso2);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (name.hashCode() * 31) + iso2.hashCode();
    }

    @Override
    public final String toString() {
        return Errors.concat("Country(name=", name, ", iso2=", iso2, ")");
    }
}
