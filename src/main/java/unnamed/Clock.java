/*
 * getTime checks kind on every call. elapsedRealtime keeps counting in deep sleep and does not
 * jump when the user sets the clock, which suits intervals. Every other kind reads
 * currentTimeMillis.
 */
package unnamed;

import android.os.SystemClock;

/**
 * A source of time for the components it is handed to: kind 1 counts from boot (for intervals),
 * any other kind is the wall clock.
 */
public final class Clock {
    public final byte kind;

    /** The shared wall clock; text direction flags carry it as their fallback marker. */
    public static final Clock DEFAULT = new Clock((byte) 0);

    public Clock(byte kind) {
        this.kind = kind;
    }

    /** Now, in milliseconds. */
    public final long getTime() {
        return this.kind == 1 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
