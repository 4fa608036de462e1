/*
 * An immutable pair of a message and an optional cause, compared by value so that two records
 * built from equal parts count as the same event.
 */
package unnamed;

import java.util.Objects;

/**
 * An error of the trade dialog sent to its screen to be shown: the message and, when known, the
 * failure behind it.
 */
public final class TradeEventRecord {
    public final String message;
    public final Throwable cause;

    public TradeEventRecord(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TradeEventRecord)) {
            return false;
        }
        TradeEventRecord record = (TradeEventRecord) other;
        // Throwable does not override equals, so two causes match only when they are the same
        // object; either field may be null.
        return Objects.equals(message, record.message) && Objects.equals(cause, record.cause);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(message, cause);
    }

    @Override
    public final String toString() {
        return "TradeEventRecord(message=" + message + ", cause=" + cause + ")";
    }
}
