/*
 * Flags value holding no state: every instance equals every other, so a constant hash code keeps
 * equals and hashCode consistent.
 */
package unnamed;

public final class Flags3 {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Flags3)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1237;
    }

    public final String toString() {
        return "Flags(strictModeEnabled=false)";
    }
}
