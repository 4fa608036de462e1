/*
 * Resumption frame for the locale provider. invokeSuspend stores the resumed value, sets the top
 * bit of resultState and re-enters getLocale with a null first argument and this frame. The cached
 * and request fields are not assigned in this class.
 */
package unnamed;

import java.io.Serializable;
import kotlinx.coroutines.flow.FlowCollector;

public final class GetLocaleContinuation extends AbstractContinuation {
    public Serializable cached;
    public Object result;
    public int resultState;
    public FlowCollector request;
    public final LocaleProvider owner;

    public GetLocaleContinuation(LocaleProvider localeProvider, CoroutineContinuation continuation) {
        super(continuation);
        this.owner = localeProvider;
    }

    @Override // unnamed.AbstractContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.getLocale(null, this);
    }
}
