/*
 * Continuation for RegistrationViewModel.loadVerifyStatus. On resume it stores the result and
 * calls that method again, passing 0 and itself.
 */
package unnamed;

public final class CoroutineResumeWrapper extends AbstractContinuation {
    public final RegistrationViewModel owner;
    public Object result;
    public int label;
    public int resumeLabel;


    public CoroutineResumeWrapper(RegistrationViewModel registrationViewModel, AbstractContinuation continuation) {
        super(continuation);
        this.owner = registrationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of resumeLabel is set before calling loadVerifyStatus again.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.loadVerifyStatus(0, this);
    }
}
