/*
 * Immutable record of a camera that has closed: its id, why it closed, its retry count and retry
 * time, the exception and error code if there are any, and how long it spent open, active and
 * closing. The constructor checks only the id for null, so every other field may be null. equals
 * and hashCode both cover all nine fields, so two states are equal only when each field matches.
 * toString prints every field for logging and passes the id through CameraNameFormatter.
 */
package unnamed;

public final class CameraStateClosed extends CameraState {
    public final Throwable cameraException;
    public final String cameraId;
    public final ClosingReason closedReason;
    public final DurationNs closingDurationNs;
    public final CameraErrorCode errorCode;
    public final Integer retryCount;
    public final DurationNs retryDurationNs;
    public final DurationNs activeDurationNs;
    public final DurationNs openDurationNs;

    public CameraStateClosed(final String cameraId, final ClosingReason closedReason, final Integer retryCount,
                             final DurationNs retryDurationNs, final Throwable cameraException, final DurationNs openDurationNs,
                             final DurationNs activeDurationNs, final DurationNs closingDurationNs, final CameraErrorCode errorCode) {
        // getClass() throws NullPointerException on a null id, so every instance has a non-null
        // cameraId; this is why hashCode calls cameraId.hashCode() with no null branch.
        cameraId.getClass();
        this.cameraId = cameraId;
        this.closedReason = closedReason;
        this.retryCount = retryCount;
        this.retryDurationNs = retryDurationNs;
        this.cameraException = cameraException;
        this.openDurationNs = openDurationNs;
        this.activeDurationNs = activeDurationNs;
        this.closingDurationNs = closingDurationNs;
        this.errorCode = errorCode;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof CameraStateClosed) {
                final CameraStateClosed cameraStateClosed = (CameraStateClosed)o;
                // closedReason is compared by reference with ==, and the other eight fields
                // through Preconditions4.areEqual; the first mismatch short-circuits to false.
                if (Preconditions4.areEqual((Object)this.cameraId, (Object)cameraStateClosed.cameraId) && this.closedReason == cameraStateClosed.closedReason && Preconditions4.areEqual((Object)this.retryCount, (Object)cameraStateClosed.retryCount) && Preconditions4.areEqual((Object)this.retryDurationNs, (Object)cameraStateClosed.retryDurationNs) && Preconditions4.areEqual((Object)this.cameraException, (Object)cameraStateClosed.cameraException) && Preconditions4.areEqual((Object)this.openDurationNs, (Object)cameraStateClosed.openDurationNs) && Preconditions4.areEqual((Object)this.activeDurationNs, (Object)cameraStateClosed.activeDurationNs) && Preconditions4.areEqual((Object)this.closingDurationNs, (Object)cameraStateClosed.closingDurationNs) && Preconditions4.areEqual((Object)this.errorCode, (Object)cameraStateClosed.errorCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.cameraId.hashCode();
        final int reasonHash = this.closedReason.hashCode();
        final Integer retryCount = this.retryCount;
        // Folds the id, reason and retry count into the running value; a null retryCount adds 0
        // instead of a hash.
        hashCode = (hashCode * 31 + reasonHash) * 31 + ((retryCount != null) ? retryCount.hashCode() : 0);
        final DurationNs retryDurationNs = this.retryDurationNs;
        int retryDurationHash;
        if (retryDurationNs == null) {
            retryDurationHash = 0;
        }
        else {
            // Each duration adds Long.hashCode of its nanos field, and a null duration adds 0; the
            // same pattern repeats for the open, active and closing durations.
            retryDurationHash = Long.hashCode(retryDurationNs.nanos);
        }
        final Throwable cameraException = this.cameraException;
        int exceptionHash;
        if (cameraException == null) {
            exceptionHash = 0;
        }
        else {
            exceptionHash = cameraException.hashCode();
        }
        final DurationNs openDurationNs = this.openDurationNs;
        int openDurationHash;
        if (openDurationNs == null) {
            openDurationHash = 0;
        }
        else {
            openDurationHash = Long.hashCode(openDurationNs.nanos);
        }
        final DurationNs activeDurationNs = this.activeDurationNs;
        int activeDurationHash;
        if (activeDurationNs == null) {
            activeDurationHash = 0;
        }
        else {
            activeDurationHash = Long.hashCode(activeDurationNs.nanos);
        }
        final DurationNs closingDurationNs = this.closingDurationNs;
        int closingDurationHash;
        if (closingDurationNs == null) {
            closingDurationHash = 0;
        }
        else {
            closingDurationHash = Long.hashCode(closingDurationNs.nanos);
        }
        final CameraErrorCode errorCode = this.errorCode;
        int errorCodeHash;
        if (errorCode != null) {
            // The error code adds its int value field directly rather than an object hash.
            errorCodeHash = errorCode.value;
        }
        else {
            errorCodeHash = 0;
        }
        // Six more multiply-by-31 steps fold in the remaining hashes. With every nullable field
        // null, the result is (idHash * 31 + reasonHash) * 31^7: one multiplication happens when
        // the retry count is added and six happen here.
        return (((((hashCode * 31 + retryDurationHash) * 31 + exceptionHash) * 31 + openDurationHash) * 31 + activeDurationHash) * 31 + closingDurationHash) * 31 + errorCodeHash;
    }

    @Override
    public final String toString() {
        // The printed labels differ from the field names (closedReason prints as
        // cameraClosedReason, retryCount as cameraRetryCount, and so on), so logs must be searched
        // by the printed labels.
        return "CameraStateClosed(cameraId=" + CameraNameFormatter.format(this.cameraId) + ", cameraClosedReason=" + this.closedReason + ", cameraRetryCount=" + this.retryCount + ", cameraRetryDurationNs=" + this.retryDurationNs + ", cameraException=" + this.cameraException + ", cameraOpenDurationNs=" + this.openDurationNs + ", cameraActiveDurationNs=" + this.activeDurationNs + ", cameraClosingDurationNs=" + this.closingDurationNs + ", cameraErrorCode=" + this.errorCode + ")";
    }
}
