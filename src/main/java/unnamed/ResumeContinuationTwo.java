/*
 * Resume point for MailboxViewModel.refreshAll: it stores the resumed result, sets the top bit of
 * labelBits, and calls refreshAll again with itself.
 */
package unnamed;

public final class ResumeContinuationTwo extends AbstractContinuation {
    public int labelBits;
    public final MailboxViewModel owner;
    public Object result;
    public VersionState session;

    public ResumeContinuationTwo(MailboxViewModel owner, AbstractContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;

        return this.owner.refreshAll(this);
    }
}
