/*
 * Holds a thrown error and is equal to another LoadFailure whose error is equal.
 */
package unnamed;

/**
 * A log read that failed; holds the error that was thrown while reading.
 */
public final class LoadFailure implements RowsState {
    public final Throwable error;

    public LoadFailure(Throwable error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadFailure)) {
            return false;
        }
        // Most Throwables keep Object's equals, so two failures usually match only when they hold
        // the same error object.
        return this.error.equals(((LoadFailure) obj).error);
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(error=" + this.error + ")";
    }
}
