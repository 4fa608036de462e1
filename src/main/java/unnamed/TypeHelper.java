/*
 * A value key whose equality, hash and text all come from the pair of type and qualifier, with of
 * supplying the Unqualified marker as the qualifier.
 */
package unnamed;

/**
 * A dependency key: the type asked for, plus the qualifier that tells apart several providers of
 * one type. Keys made by of carry no qualifier.
 */
public final class TypeHelper<T> {
    /** The qualifier of keys made by of. */
    public @interface Unqualified {
    }

    public final Class<?> qualifier;
    public final Class<T> type;

    public TypeHelper(Class<?> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static <T> TypeHelper<T> of(Class<T> type) {
        return new TypeHelper<>(Unqualified.class, type);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeHelper)) {
            return false;
        }
        TypeHelper<?> other = (TypeHelper<?>) o;
        return this.type.equals(other.type) && this.qualifier.equals(other.qualifier);
    }

    @Override
    public final int hashCode() {
        // Multiplication binds before ^, so the type's hash is scaled by 1000003 and then XORed
        // with the qualifier's hash.
        return this.type.hashCode() * 1000003 ^ this.qualifier.hashCode();
    }

    @Override
    public final String toString() {
        // Example: of(String.class) prints java.lang.String, while a qualifier Q gives @ followed
        // by Q's name, a space and java.lang.String.
        if (this.qualifier == Unqualified.class) {
            return this.type.getName();
        }
        return "@" + this.qualifier.getName() + " " + this.type.getName();
    }
}
