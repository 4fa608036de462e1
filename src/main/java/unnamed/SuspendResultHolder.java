/*
 * Continuation that re-enters owner.selectBroker when resumed.
 */
package unnamed;

public final class SuspendResultHolder extends AbstractContinuation {
    public BrokerConnection job;
    public Object result;
    public int suspendFlags;
    public final BrokerSearchController owner;

    public SuspendResultHolder(BrokerSearchController owner, AbstractContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is kept in result and the sign bit is set in suspendFlags before
        // selectBroker is called again with this holder.
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.selectBroker(null, this);
    }
}
