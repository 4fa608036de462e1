/*
 * Immutable record of a close: the reason, an optional error code and exception, and the moment of
 * construction. That moment is taken in nanoseconds from the monotonic elapsed-realtime clock.
 * Equality compares all four fields, so two records built at different instants usually differ
 * even when their reasons match.
 */
package unnamed;

import android.os.SystemClock;
import kotlin.jvm.internal.Intrinsics;

public final class ClosingInfo {
    public final ClosingReason reason;
    public final long closingTimestamp;
    public final ErrorCode2 errorCode;
    public final Throwable exception;

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClosingInfo) {
                ClosingInfo closingInfo = (ClosingInfo) other;
                return (this.reason == closingInfo.reason) && (this.closingTimestamp == closingInfo.closingTimestamp) && Intrinsics.areEqual(this.errorCode, closingInfo.errorCode) && Intrinsics.areEqual(this.exception, closingInfo.exception);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash folds in the error code through its code field alone and counts a null error
        // code or exception as 0.
        int hashCode = StringFormatter.hashLong(this.reason.hashCode() * 31, 31, this.closingTimestamp);
        ErrorCode2 errorCode = this.errorCode;
        int hashCode2 = (hashCode + (errorCode == null ? 0 : Integer.hashCode(errorCode.code))) * 31;
        Throwable exception = this.exception;
        return hashCode2 + (exception != null ? exception.hashCode() : 0);
    }

    public String toString() {
        // The timestamp is printed through TimeUtils.format rather than as raw nanoseconds.
        return "ClosingInfo(reason=" + reason + ", closingTimestamp=" + TimeUtils.format(this.closingTimestamp) + ", errorCode=" + errorCode + ", exception=" + exception + ")";
    }

    // Bit 4 of the mask drops the error code, bit 8 drops the exception.
    public ClosingInfo(ClosingReason closingReason, ErrorCode2 errorCode, Exception exception, int i) {
        // Elapsed-realtime nanoseconds count from boot and include deep sleep, so they order
        // events but are not wall-clock time.
        long timestamp = SystemClock.elapsedRealtimeNanos();
        // For example, a mask of 12 sets both bits and leaves only the reason and timestamp, while
        // a mask of 0 keeps every field.
        if ((i & 4) != 0) {
            errorCode = null;
        }
        if ((i & 8) != 0) {
            exception = null;
        }
        this.reason = closingReason;
        this.closingTimestamp = timestamp;
        this.errorCode = errorCode;
        this.exception = exception;
    }
}
