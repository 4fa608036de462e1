/*
 * Camera state holding the last camera error; equality, hash and text form all depend only on that
 * error.
 */
package unnamed;

public final class CameraErrorState implements CameraState {
    public final ErrorCode2 lastCameraError;

    public CameraErrorState(ErrorCode2 lastCameraError) {
        this.lastCameraError = lastCameraError;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraErrorState)) {
            return false;
        }
        CameraErrorState other = (CameraErrorState) o;
        // Equality of the two errors is delegated to Preconditions4.areEqual.
        if (!Preconditions4.areEqual(this.lastCameraError, other.lastCameraError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ErrorCode2 lastCameraError = this.lastCameraError;
        // A null error hashes to 0. Otherwise the hash is Integer.hashCode of the error code,
        // which is the code itself, so code 5 hashes to 5.
        if (lastCameraError == null) {
            return 0;
        }
        return Integer.hashCode(lastCameraError.code);
    }

    @Override
    public final String toString() {
        return "Error(lastCameraError=" + this.lastCameraError + ")";
    }
}
