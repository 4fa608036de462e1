/*
 * Holds the state of ChildCollector.collect across suspensions. invokeSuspend stores the resumed
 * value, sets the sign bit of label and re-enters collect with this object.
 */
package unnamed;

public final class ChildContinuation extends AbstractContinuation {

    public ChildHandle context;
    public ChildScope scope;
    public DataMutex flow;
    public Object result;
    public int label;
    public final ChildCollector owner;

    public ChildContinuation(ChildCollector childCollector, AbstractContinuation continuationImpl) {
        super(continuationImpl);
        this.owner = childCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
