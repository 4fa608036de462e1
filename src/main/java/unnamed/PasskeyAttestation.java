/*
 * Holds a passkey attestation as three byte arrays (client data JSON, attestation object,
 * credential id) and a device string, with equals, hashCode and a readable toString.
 */
package unnamed;

import java.util.Arrays;

public final class PasskeyAttestation {
    public final byte[] clientDataJson;
    public final byte[] attestationObject;
    public final byte[] credentialId;
    public final String device;
    /**
     * The arrays are stored as passed in, so later changes by the caller show through.
     */
    public PasskeyAttestation(byte[] clientDataJson, byte[] attestationObject, byte[] credentialId, String device) {
        this.clientDataJson = clientDataJson;
        this.attestationObject = attestationObject;
        this.credentialId = credentialId;
        this.device = device;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PasskeyAttestation) {
            PasskeyAttestation other = (PasskeyAttestation) obj;
            if (this.clientDataJson.equals(other.clientDataJson) && this.attestationObject.equals(other.attestationObject) && this.credentialId.equals(other.credentialId) && Preconditions4.areEqual(this.device, other.device))
                return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes each array's contents and folds them with the factor 31 in field order. device
        // must not be null, or device.hashCode() throws.
        return (((((Arrays.hashCode(this.clientDataJson) * 31) + Arrays.hashCode(this.attestationObject)) * 31) + Arrays.hashCode(this.credentialId)) * 31) + this.device.hashCode();
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the bytes as signed decimals, for example [123, -1].
        String arrays = Arrays.toString(this.clientDataJson);
        String arrays2 = Arrays.toString(this.attestationObject);
        return ArrayUtils.builderOf("PasskeyAttestation(clientDataJson=", arrays, ", attestationObject=", arrays2, ", credentialId=") + Arrays.toString(this.credentialId) + ", device=" + this.device + ")";
    }
}
