/*
 * Holds an l40 state together with an optional StateError. The one-argument constructor leaves the
 * error null. equals compares the state by reference and the error through Preconditions4.a.
 * hashCode multiplies the state hash by 31 and adds the error hash, or 0 when there is no error.
 */
package unnamed;

public final class CombinedCameraState {
    public final l40 state;
    public final StateError error;

    public CombinedCameraState(l40 state) {
        this.state = state;
        this.error = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CombinedCameraState)) {
            return false;
        }
        CombinedCameraState combinedCameraState = (CombinedCameraState) obj;
        return this.state == combinedCameraState.state && Preconditions4.a(this.error, combinedCameraState.error);
    }

    @Override
    public final int hashCode() {
        // state.hashCode() is called directly, so state must be non-null here, while a null error
        // is tolerated.
        int hashCode = this.state.hashCode() * 31;
        StateError stateError = this.error;
        return hashCode + (stateError == null ? 0 : stateError.hashCode());
    }

    @Override
    public final String toString() {
        return "CombinedCameraState(state=" + this.state + ", error=" + this.error + ")";
    }

    public CombinedCameraState(l40 state, StateError stateError) {
        this.state = state;
        this.error = stateError;
    }
}
