/*
 * Saves a suspended CollectOwner call's state (collector, data, label, last result). invokeSuspend
 * stores the result, sets label's top bit and re-enters owner.resume with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends AbstractContinuation {
    public DataMutex collector;
    public Object data;
    public Object result;
    public final CollectOwner owner;
    public int label;

    public CollectContinuation(CollectOwner collectOwner, Continuation continuation) {
        super(continuation);
        this.owner = collectOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.resume(null, this);
    }
}
