/*
 * Continuation that resumes MailRecordAdapter.loadIcon: it stores the incoming result and
 * re-enters loadIcon with itself.
 */
package unnamed;

import android.content.Context;

public final class SuspendingContinuation3 extends AbstractContinuation {
    public Context context;
    public Object result;
    public int labelState;
    public final MailRecordAdapter delegate;

    public SuspendingContinuation3(MailRecordAdapter delegate, AbstractContinuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in labelState tells the re-entered loadIcon that it is being resumed rather
        // than called afresh, so it reads from this object instead of the null arguments.
        this.labelState |= Integer.MIN_VALUE;
        return this.delegate.loadIcon(null, null, null, this);
    }
}
