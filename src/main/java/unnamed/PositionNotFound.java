/*
 * Reports a missing position as a trade error whose description names its id.
 */
package unnamed;

/**
 * The position a trade dialog was opened for is no longer held.
 */
public final class PositionNotFound extends TradeError {
    public final long positionId;
    public final String message;

    public PositionNotFound(final long positionId) {
        this.positionId = positionId;
        // The message is built once here: id 42 gives "Position #42 not found".
        this.message = "Position #" + positionId + " not found";
    }

    @Override
    public final String getDescription() {
        return this.message;
    }
}
