/*
 * Continuation used to resume HuaweiFido2Provider.authenticate: invokeSuspend stores the resumed
 * value and calls authenticate again with this object.
 */
package unnamed;

public final class ContinuationWrapper extends AbstractContinuation {
    public int label;
    public Object result;
    public final HuaweiFido2Provider provider;

    public ContinuationWrapper(HuaweiFido2Provider huaweiFido2Provider, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.provider = huaweiFido2Provider;
    }

    @Override // unnamed.AbstractContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit set on label marks the call as a resume, so authenticate receives null
        // arguments and works from this continuation's label and result.
        this.label |= 0x80000000;
        return this.provider.authenticate(null, null, this);
    }
}
