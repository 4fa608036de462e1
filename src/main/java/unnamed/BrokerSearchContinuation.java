/*
 * Holds the suspended state of BrokerSearchController.searchBrokers. When the coroutine machinery
 * resumes it, invokeSuspend stores the delivered value, sets the sign bit of flags and calls
 * searchBrokers again, passing itself.
 */
package unnamed;

public final class BrokerSearchContinuation extends AbstractContinuation {
    public int flags;

    public Object result;

    public final BrokerSearchController owner;

    public String tag;

    public BrokerSearchContinuation(BrokerSearchController owner, AbstractContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.searchBrokers(null, this);
    }
}
