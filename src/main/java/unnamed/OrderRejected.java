/*
 * A singleton with a private constructor, so states compare by identity with INSTANCE.
 */
package unnamed;

/**
 * Trade dialog request state: the server rejected the request.
 */
public final class OrderRejected extends BaseQuote {
    public static final OrderRejected INSTANCE = new OrderRejected();

    private OrderRejected() {
    }
}
