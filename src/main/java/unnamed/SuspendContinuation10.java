/*
 * Continuation that re-enters CredentialManagerPasskeyBridge.register on resume: it stores the
 * result, sets the top bit of flags and passes itself as the only non-null argument.
 */
package unnamed;

public final class SuspendContinuation10 extends AbstractContinuation {
    public int flags;
    public final CredentialManagerPasskeyBridge owner;
    public Object value;

    public SuspendContinuation10(CredentialManagerPasskeyBridge owner, AbstractContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        return this.owner.register(null, null, this);
    }
}
