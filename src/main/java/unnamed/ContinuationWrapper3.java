/*
 * Holds the label and result of a suspended UiEventDispatcher.invokeSafely call, and re-enters
 * that call when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationWrapper3 extends AbstractContinuation {
    public final UiEventDispatcher this$0;
    public int label;
    public Object result;

    public ContinuationWrapper3(UiEventDispatcher uiEventDispatcher, Continuation continuation) {
        super(continuation);
        this.this$0 = uiEventDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set, then invokeSafely is called with a null argument and this object as
        // its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invokeSafely(null, this);
    }
}
