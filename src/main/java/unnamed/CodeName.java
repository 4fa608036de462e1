/*
 * Value pair of a byte code and a name, compared on both and printed as the name alone.
 */
package unnamed;

public final class CodeName {
    public final byte code;
    public final String name;

    public CodeName(int n, String name) {
        // The int is narrowed to a byte, so 300 is stored as 44.
        this.code = (byte)n;
        this.name = name;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof CodeName && this.code == ((CodeName)object).code && Preconditions4.areEqual(this.name, ((CodeName)object).name)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // name is dereferenced here, so a null name throws.
        return Integer.hashCode(this.code) * 31 + this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
