/*
 * Continuation for ReportViewModel.renderHtml: it stores the resumed result and re-enters
 * renderHtml, while savedText carries a string across the suspension.
 */
package unnamed;

public final class ResumeFlowContinuation extends AbstractContinuation {
    public String savedText;
    public Object result;
    public int resultFlags;
    public final ReportViewModel owner;

    public ResumeFlowContinuation(ReportViewModel $outer, AbstractContinuation continuation) {
        super(continuation);
        owner = $outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit is set to mark a resumption before renderHtml is re-entered with null
        // arguments and this continuation.
        resultFlags = resultFlags | Integer.MIN_VALUE;
        return owner.renderHtml(null, null, null, this);
    }
}
