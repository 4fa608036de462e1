/*
 * A singleton with a private constructor, so a state is this one exactly when it is INSTANCE.
 */
package unnamed;

/**
 * Trade dialog request state: the request was accepted and is being executed.
 */
public final class OrderPending extends BaseQuote {
    public static final OrderPending INSTANCE = new OrderPending();

    private OrderPending() {
    }
}
