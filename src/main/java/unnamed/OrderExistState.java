/*
 * State value wrapping a trade result; it equals another when Preconditions4.areEqual holds for
 * the two results, and toString prints it as OrderExist(result=…).
 */
package unnamed;

import net.syronix.metatrader5.types.TradeResult;

public final class OrderExistState extends OrderState {
    public final TradeResult result;

    public OrderExistState(TradeResult tradeResult) {
        super();
        this.result = tradeResult;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderExistState)) {
            return false;
        }
        OrderExistState orderExistState = (OrderExistState) obj;
        return Preconditions4.areEqual(this.result, orderExistState.result);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Needs a non-null result, because hashing calls the result's hashCode directly.
        return this.result.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "OrderExist(result=" + this.result + ")";
    }
}
