/*
 * Holds the resumable state for TerminalSessionManager.login. invokeSuspend stores the resume
 * result, sets the sign bit of label, and calls login again with null arguments and itself as the
 * continuation.
 */
package unnamed;

public final class ActionContinuation extends AbstractContinuation {
    public String key;
    public CertificateLogin state;
    public Object value;
    public int label;
    public final TerminalSessionManager session;

    public ActionContinuation(TerminalSessionManager terminalSessionManager, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.session = terminalSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.session.login(null, null, null, this);
    }
}
