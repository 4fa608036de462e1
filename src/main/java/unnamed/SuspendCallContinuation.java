/*
 * Resume point for a suspended connectToServer call on a TerminalAccountManager. It keeps the
 * resumed value and the label, then re-enters connectToServer with itself as the continuation.
 */
package unnamed;

public final class SuspendCallContinuation extends AbstractContinuation {
    public Object result;
    public int label;
    public final TerminalAccountManager manager;

    public SuspendCallContinuation(TerminalAccountManager terminalAccountManager, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.manager = terminalAccountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption. connectToServer then reads its
        // saved state from this object rather than from the placeholder arguments.
        this.label |= Integer.MIN_VALUE;
        return this.manager.connectToServer(null, 0L, null, null, false, null, false, this);
    }
}
