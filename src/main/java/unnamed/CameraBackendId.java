/*
 * Wraps one string as an identifier whose equality and hash come from that string and whose text
 * form is "CameraBackendId(value=…)".
 */
package unnamed;

public final class CameraBackendId {
    public final String value;

    public CameraBackendId(String value) {
        this.value = value;
    }

    /**
     * toString delegates here, so the text form can also be built from a bare string without an
     * instance.
     */
    public static String format(String value) {
        return "CameraBackendId(value=" + value + ")";
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof CameraBackendId)) {
            return false;
        }
        String value = this.value;
        return Preconditions4.equal(value, ((CameraBackendId) obj).value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return format(this.value);
    }
}
