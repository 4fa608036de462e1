/*
 * Value wrapper whose equality, hash and string form all come from the wrapped object. Two
 * Identifiers are equal exactly when their values are equal by Objects.equals.
 */
package unnamed;

public final class Identifier {
    public final Object value;

    public Identifier(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Identifier) {
            // Equality means equal wrapped values, which keeps hashCode
            // consistent.
            return java.util.Objects.equals(value, ((Identifier) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The XOR only offsets the wrapped hash, so a value hashing to 0 gives 1000003.
        return 1000003 ^ value.hashCode();
    }

    @Override
    public final String toString() {
        return "Identifier{value=" + value + "}";
    }
}
