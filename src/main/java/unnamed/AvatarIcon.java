/*
 * Value key for a letter avatar, where two instances are equal exactly when both name and color
 * are equal, so equal keys can stand for one resource.
 */
package unnamed;

/**
 * A row icon drawn as a letter avatar: name is the text shown, color the text its colour is
 * derived from (the sender's full name).
 */
public final class AvatarIcon implements ResourceKey {
    public final String name;
    public final String color;

    public AvatarIcon(String name, String color) {
        this.name = name;
        this.color = color;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AvatarIcon)) {
            return false;
        }
        AvatarIcon that = (AvatarIcon) other;
        return Equality.areEqual(name, that.name) && Equality.areEqual(color, that.color);
    }

    @Override
    public final int hashCode() {
        // Null strings hash as 0, e.g. name hash 2 and color hash 5 give 2 * 31 + 5 = 67.
        return (name == null ? 0 : name.hashCode()) * 31 + (color == null ? 0 : color.hashCode());
    }
}
