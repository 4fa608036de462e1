/*
 * Wraps a preference name so that keys compare, hash and print as that name.
 */
package unnamed;

/**
 * Key of one stored preference. Two keys are equal when their names are, whatever value type
 * they were made for.
 */
public final class PreferenceKey {
    public final String name;

    public PreferenceKey(String name) {
        // A null name throws NullPointerException here, so name is never null and equals and
        // hashCode cannot fail on it.
        name.getClass();
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PreferenceKey && this.name.equals(((PreferenceKey) other).name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
