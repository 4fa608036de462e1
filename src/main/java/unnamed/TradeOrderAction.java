/*
 * Function that passes a trade order's symbol to the target's handler, with kind choosing the type
 * that goes with it. Kind 0 sends type 0, and any other kind sends the order's own type; it always
 * returns Unit.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeOrder;
import kotlin.Unit;

public final class TradeOrderAction implements ValueFunction {
    public final byte kind;
    public final TradeOrder order;

    public TradeOrderAction(TradeOrder order2, byte kind2) {
        kind = kind2;
        order = order2;
    }

    @Override
    public final Object apply(Object builder) {
        byte b = kind;
        Unit unit = Unit.INSTANCE;
        TradeOrder tradeOrder = this.order;
        OrderTarget target = (OrderTarget) builder;
        // Calling getClass makes a null builder fail with NullPointerException before the order is
        // read.
        target.getClass();
        switch (b) {
            case 0: {
                String symbol = tradeOrder.symbol;
                target.handler.handle(0, symbol);
                return unit;
            }
            default: {
                String symbol = tradeOrder.symbol;
                int type = tradeOrder.type;
                target.handler.handle(type, symbol);
                return unit;
            }
        }
    }
}
