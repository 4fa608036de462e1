/*
 * Immutable expiration holding one seconds value; equals and hashCode look only at seconds, so
 * equal seconds give equal, interchangeable instances.
 */
package unnamed;

/**
 * An order expiration, valid until the given time.
 */
public final class SpecifiedTimeMode extends BaseZeroProvider {
    public final long seconds;

    public SpecifiedTimeMode(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public final int internalGetZeroInt() {
        // Code 2 is the expirationType that StartActionCoroutine turns into this class.
        return 2;
    }

    @Override
    public final long getSeconds() {
        return seconds;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof SpecifiedTimeMode && (((SpecifiedTimeMode) obj).seconds == seconds);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(seconds);
    }
}
