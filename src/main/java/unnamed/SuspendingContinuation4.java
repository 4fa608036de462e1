/*
 * Keeps one suspended call of owner.process alive across suspensions. Its fields hold that call's
 * locals between resumes. Each resume stores the result, sets the sign bit of stateFlags and calls
 * process again with this same object.
 */
package unnamed;

import java.util.List;
import kotlin.coroutines.Continuation;

public final class SuspendingContinuation4 extends AbstractContinuation {
    public final ContinuationOwner owner;
    public int attempt;
    public List items;
    public PairHolder pending;
    public Object savedValue;
    public int stateFlags;
    public int step;

    public SuspendingContinuation4(ContinuationOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedValue = result;
        // Sets the highest bit of stateFlags before process is entered again with this
        // continuation.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
