/*
 * Holds the suspended state of CertificateImportViewModel.retryImport: the login state machine, a
 * caught throwable, two flags, a Unit value and the result.
 */
package unnamed;

import kotlin.Unit;

public final class RetryContinuation extends AbstractContinuation {
    public final CertificateImportViewModel this$0;
    public boolean Z$0;
    public boolean Z$1;
    public int label;
    public CertificateLogin stateMachine;
    public Throwable throwable;
    public Unit value;
    public Object result;

    public RetryContinuation(CertificateImportViewModel certificateImportViewModel, AbstractContinuation continuation) {
        super(continuation);
        this.this$0 = certificateImportViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set, then retryImport is called with null and false arguments and this
        // object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.retryImport(null, null, null, false, null, this);
    }
}
