/*
 * Keys a value by one calculator object and an index, comparing the object by reference rather
 * than by equals. The hash uses the identity hash, so it agrees with equals.
 */
package unnamed;

public final class IdentityPair {
    public final AbstractSizeCalculator target;
    public final int index;

    public IdentityPair(AbstractSizeCalculator target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IdentityPair) {
            IdentityPair other = (IdentityPair) obj;
            return (this.target == other.target) && (this.index == other.index);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, an identity hash of 2 and index 3 give 2 * 65535 + 3 = 131073; larger
        // values simply wrap on overflow.
        return (System.identityHashCode(this.target) * 65535) + index;
    }
}
