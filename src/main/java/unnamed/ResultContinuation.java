/*
 * Resumes a suspended connectToServer call: it stores the resumption value in result, sets the
 * sign bit of label while keeping its other bits, and re-enters delegate.connectToServer with null
 * arguments and itself.
 */
package unnamed;

public final class ResultContinuation extends AbstractContinuation {
    public final TerminalStartupController delegate;
    public Object result;
    public int label;

    public ResultContinuation(final TerminalStartupController delegate, final AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.connectToServer(null, null, this);
    }
}
