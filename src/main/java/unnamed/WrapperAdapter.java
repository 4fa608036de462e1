package unnamed;

/**
 * Adds nothing to TradeRequest; it only passes the context upward.
 */
public final class WrapperAdapter extends TradeRequest {

    public WrapperAdapter(TradeContext user) {
        super(user);
    }
}
