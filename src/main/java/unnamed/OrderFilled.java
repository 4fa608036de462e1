/*
 * A singleton with a private constructor, so states compare by identity with INSTANCE.
 */
package unnamed;

/**
 * Trade dialog request state: the request was executed.
 */
public final class OrderFilled extends BaseQuote {
    public static final OrderFilled INSTANCE = new OrderFilled();

    private OrderFilled() {
    }
}
