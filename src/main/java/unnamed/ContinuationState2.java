/*
 * Holds the resumable state for ChangePasswordViewModel.changePassword. invokeSuspend records the
 * result, sets the sign bit of label, and re-enters changePassword with null arguments and itself
 * as the continuation.
 */
package unnamed;

public final class ContinuationState2 extends AbstractContinuation {
    public EventDispatcher2 job;
    public Object result;
    public int label;
    public final ChangePasswordViewModel viewModel;

    public ContinuationState2(ChangePasswordViewModel changePasswordViewModel, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.viewModel = changePasswordViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.changePassword(null, null, this);
    }
}
