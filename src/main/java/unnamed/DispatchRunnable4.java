/*
 * Runnable that hands a stored GetCredentialException to the owner's callback when it runs, so an
 * error report can be posted to run later.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;

public final class DispatchRunnable4 implements Runnable {
    public final byte kind;
    public final DispatchOwner owner;
    public final GetCredentialException exception;

    /**
     * The byte argument is stored as kind, which picks the branch that run takes.
     */
    public DispatchRunnable4(DispatchOwner dispatchOwner, GetCredentialException credentialException, byte b) {
        this.kind = b;
        this.owner = dispatchOwner;
        this.exception = credentialException;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        GetCredentialException credentialException = this.exception;
        DispatchOwner dispatchOwner = this.owner;
        // Every branch calls onError with the same exception on the owner's current callback, so
        // the value of kind does not change what is reported.
        switch (b) {
            case 0:
                dispatchOwner.getCallback().onError(credentialException);
                return;
            case 1:
                dispatchOwner.getCallback().onError(credentialException);
                return;
            default:
                dispatchOwner.getCallback().onError(credentialException);
                return;
        }
    }
}
