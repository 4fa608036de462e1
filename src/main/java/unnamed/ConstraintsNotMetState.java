/*
 * State value carrying an integer reason. Two instances are equal when their reasons match, the
 * hash is the reason itself, and toString wraps it as ConstraintsNotMet(reason=…).
 */
package unnamed;

public final class ConstraintsNotMetState extends ConstraintState {
    public final int reason;

    public ConstraintsNotMetState(int reason) {
        this.reason = reason;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintsNotMetState)) {
            return false;
        }
        return this.reason == ((ConstraintsNotMetState) obj).reason;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.reason;
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringFormatter.surround(this.reason, "ConstraintsNotMet(reason=", ")");
    }
}
