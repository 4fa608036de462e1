/*
 * Camera UI state for an error, compared by value on the last camera error it holds.
 */
package unnamed;

public final class CameraErrorState2 implements CameraUiState {
    public final ErrorCode2 lastCameraError;

    public CameraErrorState2(ErrorCode2 lastCameraError) {
        this.lastCameraError = lastCameraError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CameraErrorState2)) {
            return false;
        }
        // The two errors are compared through Preconditions4.equal rather than by reference.
        if (!Preconditions4.equal(this.lastCameraError, ((CameraErrorState2) other).lastCameraError)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        ErrorCode2 error = this.lastCameraError;
        int hash = 0;
        if (error != null) {
            hash = Integer.hashCode(error.code);
        }
        return hash;
    }

    @Override
    public final String toString() {
        return "Error(lastCameraError=" + this.lastCameraError + ")";
    }
}
