/*
 * Immutable expiration holding one seconds value; equals and hashCode compare only seconds, so two
 * instances built with the same seconds are interchangeable, including as map keys.
 */
package unnamed;

/**
 * An order expiration, valid until the end of the given day.
 */
public final class SpecifiedDayTimeMode extends BaseZeroProvider {
    public final long seconds;

    public SpecifiedDayTimeMode(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public final int internalGetZeroInt() {
        // Code 3 is the expirationType that StartActionCoroutine turns into this class.
        return 3;
    }

    @Override
    public final long getSeconds() {
        return seconds;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof SpecifiedDayTimeMode && (((SpecifiedDayTimeMode) obj).seconds == seconds);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(seconds);
    }
}
