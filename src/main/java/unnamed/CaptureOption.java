/*
 * Immutable key for one capture option, made of a string id, the class of its value and an
 * optional camera2 CaptureRequest.Key. Two options are equal when all three parts match, with a
 * null token equal only to another null token.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

public final class CaptureOption {

    public final String optionId;
    public final Class valueClass;
    public final CaptureRequest.Key token;

    /**
     * Only valueClass is checked for null, yet equals and hashCode call methods on optionId, so it
     * must be non-null as well.
     */
    public CaptureOption(String optionId, Class valueClass, CaptureRequest.Key token) {
        this.optionId = optionId;
        if (valueClass == null) {
            throw new NullPointerException("Null valueClass");
        } else {
            this.valueClass = valueClass;
            this.token = token;
        }
    }

    public final String toString() {
        return "Option{id=" + optionId + ", valueClass=" + valueClass + ", token=" + token + "}";
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof CaptureOption &&
                    optionId.equals(((CaptureOption)other).optionId) &&
                    valueClass.equals(((CaptureOption)other).valueClass) &&
                    (token == null ? ((CaptureOption)other).token == null : token.equals(((CaptureOption)other).token));
        }
    }

    /**
     * Folds the three hashes with the multiplier 1000003 as ((1000003 ^ h(id)) * 1000003 ^
     * h(class)) * 1000003 ^ h(token), where a null token adds 0, so equal options always hash
     * alike.
     */
    public final int hashCode() {
        int hash = optionId.hashCode();
        hash = 1000003 ^ hash;
        int valueHash = valueClass.hashCode();
        valueHash = hash * 1000003 ^ valueHash;
        hash = valueHash * 1000003;
        CaptureRequest.Key key = token;
        int tokenHash;
        if (key == null) {
            tokenHash = 0;
        } else {
            tokenHash = key.hashCode();
        }

        hash ^= tokenHash;
        return hash;
    }
}
