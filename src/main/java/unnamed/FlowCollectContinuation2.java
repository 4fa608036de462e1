/*
 * Holds the suspended state of a FlowScope.collect call: when resumed, invokeSuspend stores the
 * result in value, sets the top bit of labelBits and calls collect again with this object and a
 * null first argument.
 */
package unnamed;

import java.util.Iterator;

public final class FlowCollectContinuation2 extends AbstractContinuation {
    public final FlowScope owner;
    public Iterator iterator;
    public int labelBits;
    public Object value;
    public FlowCollector2 context;

    public FlowCollectContinuation2(FlowScope flowScope, AbstractContinuation completion) {
        super(completion);
        this.owner = flowScope;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
