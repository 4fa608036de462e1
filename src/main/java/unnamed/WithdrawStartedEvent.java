/*
 * Event wrapping an int state; equality, hash and text derive from that state alone, so two events
 * with the same state compare equal.
 */
package unnamed;

public final class WithdrawStartedEvent implements OperationState {

    public final int state;

    public WithdrawStartedEvent(int state) {
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WithdrawStartedEvent)) {
            return false;
        } else if (state != ((WithdrawStartedEvent) other).state) {
            return false;
        } else return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(state);
    }

    @Override
    public final String toString() {
        return StringFormatter.surround(state, "WithdrawStarted(state=", ")");
    }
}
