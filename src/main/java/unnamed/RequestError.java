/*
 * A trade error whose description is exactly the message given at construction, so getDescription
 * returns that text unchanged.
 */
package unnamed;

/**
 * A trade dialog request that the terminal or the trade server did not carry out: the message of
 * its return code.
 */
public final class RequestError extends TradeError {
    public final String message;

    public RequestError(String message) {
        this.message = message;
    }

    @Override
    public final String getDescription() {
        return this.message;
    }
}
