/*
 * A continuation for the owner's suspending requestFirebaseToken: invokeSuspend stores the resumed
 * value in result, sets the sign bit of label, and calls requestFirebaseToken again with this
 * object.
 */
package unnamed;

public final class SuspendingCall extends AbstractContinuation {
    public Object result;
    public int label;
    public final FirebasePushHandler owner;

    public SuspendingCall(FirebasePushHandler firebasePushHandler, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = firebasePushHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestFirebaseToken(null, this);
    }
}
