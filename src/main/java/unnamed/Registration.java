/*
 * Passkey result wrapping a registration attestation, compared by value.
 */
package unnamed;

public final class Registration implements PasskeyResult {
    public final PasskeyAttestation value;

    public Registration(PasskeyAttestation passkeyRegistrationResult) {
        this.value = passkeyRegistrationResult;
    }

    /**
     * Two results are equal when they are the same object, or both are Registrations whose
     * attestations are equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Registration)) {
                return false;
            }
            Registration other = (Registration) obj;
            if (!this.value.equals(other.value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the attestation's hash so equal results hash alike, as equals requires.
     */
    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return "Registration(value=" + this.value + ")";
    }
}
